package app.api;

import i.e0;

public class ApiClient {

    /**
     * Shared static instance; it starts null and must be assigned before any call uses it.
     */
    public static e0 retrofit = null;

}
