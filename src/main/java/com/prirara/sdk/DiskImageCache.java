/*
 * Picks one directory for cached images and maps each URL to a file inside it. The directory is a
 * LazyList folder on mounted external storage, or the app cache directory when external storage is
 * not mounted.
 */
package com.prirara.sdk;

import android.content.Context;

import java.io.File;

public final class DiskImageCache {

    private File cacheDir;

    public DiskImageCache(Context context){
        //Find the dir to save cached images
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(),"LazyList");
        else
            cacheDir = context.getCacheDir();
        // The directory is created up front so later writes to getCacheFile paths have a parent
        // that exists.
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public final File getCacheFile(String url){
        // The file name is the URL's hashCode in decimal, which can be negative, such as "-12345".
        // URLs with equal hashes map to the same file.
        String filename=String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }
}
