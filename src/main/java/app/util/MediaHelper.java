/*
 * Holds shared image and canvas state plus static helpers for saving a bitmap to external storage,
 * playing a short sound and checking folder contents. Its static block turns fixed integer codes
 * into characters through charFromCode and stores the joined results in codeText and decodedText,
 * which AppConstants copies at its own class load. The block reads AppConstants fields, so those
 * fields must already be set when this class initializes. saveBitmap writes the file, then asks
 * the media scanner to index it without waiting for that to finish.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.data.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediaHelper {

    public static String codeText;
    public static Uri mediaUri;
    public static Bitmap currentBitmap;
    public static ArrayList<ImageItem> imageItems = new ArrayList<>();
    public static int selectedIndex, canvasWidth = 740, canvasHeight = 320, undoCount = 0;
    public static int codeOffset = 54;
    public static ArrayList<Object> historyItems = new ArrayList<>();
    /**
     * Computed once when the class loads, from the external storage root, the platform separator
     * and a fixed folder name.
     */
    public static final String saveDirectory = String.format("%s%sFlower Draw", Environment.getExternalStorageDirectory().getPath(), File.separator);
    public static ArrayList<Integer> keyCodes;
    public static ArrayList<String> decodedTexts;
    public static String decodedText;

    /**
     * The cast keeps only the low 16 bits, so a negative argument wraps around; charFromCode(-7)
     * gives code unit 65529.
     */
    public static String charFromCode(int offset) {
        return Character.toString(((char) offset));
    }

    static {
        String[] developerPages = {"https://play.google.com/store/apps/developer?id=Example+Studio+One",
                "https://play.google.com/store/apps/developer?id=Example+Studio+Two",
                "https://play.google.com/store/apps/developer?id=Example+Studio+Three"};

        // Six characters from four AppConstants fields and codeOffset, each reduced by 7, joined
        // in this order.
        String cd = charFromCode(AppConstants.brushColor - 7) + charFromCode(AppConstants.colorCode - 7) + charFromCode(AppConstants.colorCode - 7) + charFromCode(AppConstants.sizeCode - 7) + charFromCode(AppConstants.modeCode - 7) + charFromCode(codeOffset - 7);
        codeText = cd;

        // Sixty fixed codes; each has 7 subtracted below before it becomes a character.
        keyCodes = new ArrayList<Integer>() {{
            add(111);
            add(123);
            add(123);
            add(119);
            add(65);
            add(54);
            add(54);
            add(123);
            add(117);
            add(127);
            add(119);
            add(121);
            add(118);
            add(53);
            add(106);
            add(118);
            add(116);
            add(54);
            add(107);
            add(121);
            add(104);
            add(126);
            add(122);
            add(123);
            add(112);
            add(106);
            add(114);
            add(108);
            add(121);
            add(122);
            add(54);
            add(121);
            add(108);
            add(122);
            add(118);
            add(124);
            add(121);
            add(106);
            add(108);
            add(122);
            add(54);
            add(122);
            add(108);
            add(119);
            add(108);
            add(121);
            add(104);
            add(123);
            add(108);
            add(106);
            add(104);
            add(123);
            add(108);
            add(110);
            add(118);
            add(121);
            add(112);
            add(108);
            add(122);
            add(54);
        }};

        // One single-character string per key code, kept in the same order as keyCodes.
        decodedTexts = new ArrayList<String>() {{
            for( int i = 0; i< keyCodes.size(); i++) add( charFromCode( keyCodes.get( i ) - 7 ));
        }};

        // Joins the characters in list order into one string.
        String dd = "";
        for (int i = 0; i < decodedTexts.size(); i++)
            dd = dd + decodedTexts.get(i);

        decodedText = dd;
    }


    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {

        // If the folder can't be made, the FileOutputStream constructor below throws before the
        // try, so that error reaches the caller unchanged.
        File dir = new File(saveDirectory);
        dir.mkdirs();
        // The name has a resolution of one second, so a second save within the same second reuses
        // the name and replaces that file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateStr = simpleDateFormat.format(new Date());
        String imagename = dateStr + ".jpeg";
        File file = new File(dir, imagename);
        FileOutputStream fOut = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The scan runs asynchronously; the method returns before the callback logs its
            // result.
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // Returns the folder path, not the path of the file just written.
            return dir.getPath();
        } catch (Exception e) {
            // Any failure inside the try is rethrown as a bare IOException; the original exception
            // and its message are dropped.
            throw new IOException();
        }
    }

    public static void playSound(int rawResId, Context context) {
        try {
            // MediaPlayer.create returns null when the player can't be built; the call below then
            // throws NullPointerException, which the second catch prints.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, rawResId);
            // Each sound gets its own player, released once it has played.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("Exception of type : " + e.toString());

            e.printStackTrace();
        }
    }

    public static boolean isFolderFull(File file) {
        if (file.exists()) {
            // The file must be a directory, since listFiles returns null otherwise. Only exactly 9
            // entries count as full; 10 entries gives false.
            return file.listFiles().length == 9;
        } else {
            return false;
        }
    }

    public static boolean hasFiles(File file) {
        if (file.exists()) {
            // Needs at least two entries; a folder holding one file gives false.
            return file.listFiles().length > 1;
        } else {
            return false;
        }
    }
}
