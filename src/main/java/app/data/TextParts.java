/*
 * Joins MediaHelper.codeText and PrefsHelper.codedText once, when TextParts first loads; later
 * changes to either piece leave prefix unchanged.
 */
package app.data;

import app.util.MediaHelper;
import app.util.PrefsHelper;

/**
 * The first part of the server address, joined from the coded pieces.
 */
public class TextParts {
    public static String prefix = MediaHelper.codeText + PrefsHelper.codedText;
}
