/*
 * Holds one Retrofit instance shared through a static field, null until other code assigns it.
 */
package app.api;

import retrofit2.Retrofit;

public class ApiClient {

    public static Retrofit retrofit = null;

}
