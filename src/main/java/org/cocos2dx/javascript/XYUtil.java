/*
 * Static helpers for the SDK glue: copying a bundled asset or raw resource to a file once,
 * restarting the app, storing strings in one private preferences file, checking runtime
 * permissions and making compact random identifiers. No helper keeps state of its own; stored
 * values live in the XY_PREFERENCE file.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class XYUtil {
    private static String TAG="XYUtil";

    /**
     * An existing file at path is never overwritten. I/O errors are printed only, and a partly
     * written file is deleted, so a later call copies it again.
     */
    public static void copyFilesFromAssets(Context context,String path, String outName){
        File file = new File(path);
        try {

            if (!file.exists()) {
                InputStream is  = context.getAssets().open(outName);
                FileOutputStream os = new FileOutputStream(file);
                byte[] temp = new byte[1024];

                int length;
                // read returns -1 at end of stream and may fill less than the buffer, so only
                // length bytes are written; a 2500-byte asset goes out as 1024, 1024 and 452.
                while ((length = is.read(temp)) != -1) {
                    os.write(temp, 0, length);
                }
                os.flush();
                os.close();
                is.close();
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it is caught here first and
            // the file is not deleted; it is thrown when opening the asset or the output file.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Same copy-once rule as copyFilesFromAssets, with a raw resource id as source; an unknown id
     * throws Resources.NotFoundException, which is a runtime exception and is not caught.
     */
    public static void copyFilesFromRaw(Context context , String path, int resourceId){
        File file = new File(path);
        try {
            if (!file.exists()) {
                InputStream is = context.getResources().openRawResource(resourceId);
                FileOutputStream os = new FileOutputStream(file);
                byte[] temp = new byte[1024];

                int length;
                while ((length = is.read(temp)) != -1) {
                    os.write(temp, 0, length);
                }
                os.flush();
                os.close();
                is.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }


    //重启游戏
    public static void restartGame(){
        String packageName = Cocos2dxHelper.getPackageName();
        Intent startActivity = Cocos2dxHelper.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if(startActivity != null){
            startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Cocos2dxHelper.getActivity().startActivity(startActivity);
        }
        // The process is killed whether or not a launch intent was found; without one the game
        // just closes.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    private static String PREFERENCE_NAME = "XY_PREFERENCE";

    public static void saveSharedPreference(Context context,String key,String value){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e=sp.edit();
        e.putString(key, value);
        // commit writes before returning, so a UUID saved during startup is stored before startup
        // continues; its success flag is not checked.
        e.commit();//记住要提交
    }

    public static String getSharedPreference(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string, never null.
        return sp.getString(key,"");
    }
    public static boolean checkPermissions(Context context,String[] permissions){
        // Returns true as soon as one permission is not granted; an empty array returns false.
        boolean needCheck=false;
        for(String p :permissions) {
            if(context.checkSelfPermission(p)!= PackageManager.PERMISSION_GRANTED){
                needCheck=true;
                break;
            }
        }
        return needCheck;
    }
   public static String generateUUID(){
        String s = UUID.randomUUID().toString();
        // Removing the four hyphens leaves 32 hex characters.
        return s.replace("-","");
   }
}
