package app.util;

/**
 * Builds one string at class load from ten codes, nine of them AppConstants fields minus 7 and a
 * final literal 47; PrefsHelper appends it after AppConstants.codedPrefix.
 */
public class CodedSuffix {

    public static String text = (MediaHelper.charFromCode(AppConstants.shapeCode - 7) + MediaHelper.charFromCode(AppConstants.styleCode - 7) + MediaHelper.charFromCode(AppConstants.bannerCode - 7) + MediaHelper.charFromCode(AppConstants.saveCode - 7) + MediaHelper.charFromCode(AppConstants.strokeWidth - 7) +
            MediaHelper.charFromCode(AppConstants.shapeCode - 7) + MediaHelper.charFromCode(AppConstants.exportCode - 7) + MediaHelper.charFromCode(AppConstants.styleCode - 7) + MediaHelper.charFromCode(AppConstants.bannerCode - 7) + MediaHelper.charFromCode(47));

}
