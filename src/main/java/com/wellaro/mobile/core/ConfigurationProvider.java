package com.wellaro.mobile.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.wellaro.mobile.ex.MSpellModelsCopyException;
import com.wellaro.mobile.internal.Configuration;
import com.wellaro.mobile.internal.EncryptedConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Copies the bundled model files out of the APK assets into app-private storage. The native
 * configuration works from that directory, not from the assets.
 */
public class ConfigurationProvider {
    private static final String LOGGER = "MSpell::CfgProvider";
    private static final String ASSETS_MODELS_DIR = "models";
    private final Context context;
    private final String assetsDir;

    /**
     * Constructor of ConfigurationProvider
     */
    public ConfigurationProvider(Context context) {
        this(context, ASSETS_MODELS_DIR);
    }

    /**
     * The same dir name is used twice: as the asset folder to read from, and as the folder created
     * under getFilesDir().
     */
    protected ConfigurationProvider(Context context, String dir) {
        this.context = context;
        this.assetsDir = dir;
    }

    /**
     * Prepares serialized models on the device and returns the configuration
     * pointing to the directory where they are available
     * @return configuration for the directory with models
     * @throws MSpellModelsCopyException if models cannot be restored on device
     */
    Configuration getConfiguration() throws MSpellModelsCopyException {
        AssetManager manager = context.getAssets();
        File targetDir = new File(context.getFilesDir(), assetsDir);
        // The directory is created only when missing. A failed mkdirs aborts before any file is
        // copied.
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                throw new MSpellModelsCopyException(
                        "Cannot create target directory: " + targetDir.getAbsolutePath());
            }
        }
        try {
            // Every listed entry is copied on every call, and FileOutputStream truncates, so
            // existing copies are overwritten each time.
            for (String file: manager.list(assetsDir)) {
                copy(file, targetDir);
            }
        }
        catch (IOException e) {
            throw new MSpellModelsCopyException(
                    "Cannot list directory: " + this.assetsDir, e);
        }
        // The returned configuration points at the on-device copy, so it is valid only after the
        // loop above has finished.
        return new EncryptedConfiguration(targetDir.getAbsolutePath());
    }

    /**
     * Copies source file from assets to target directory
     * @param path local path of the file
     * @param targetPath directory to store the file to
     * @throws MSpellModelsCopyException if an IO error occurs
     */
    private void copy(String path, File targetPath) throws MSpellModelsCopyException {
        String filePath = FilenameUtils.concat(assetsDir, path);
        copyFileFromAssets(path, targetPath);
        // This is reached only after a successful copy, because a failed copy has already thrown.
        Log.i(LOGGER, "Copying file " + path + " to " + targetPath.getAbsolutePath());
    }

    /**
     * Copies one file from assets to local storage on the device
     * @param path local path of the resource
     * @param targetPath new local base path of the resource
     * @throws MSpellModelsCopyException if an IO error occurs
     */
    private void copyFileFromAssets(String path, File targetPath)
            throws MSpellModelsCopyException {
        File target = new File(targetPath, path);
        InputStream is = null;
        FileOutputStream os = null;
        // Assets are opened relative to the assets root, e.g. "models" + "a.bin" gives
        // "models/a.bin".
        final String assetSource = FilenameUtils.concat(assetsDir, path);
        try {
            AssetManager assets = context.getAssets();
            is = assets.open(assetSource);
            os = new FileOutputStream(target);
            IOUtils.copy(is, os);
        } catch (IOException e) {
            throw new MSpellModelsCopyException(
                    "I/O Exception while copying file: " + target.getAbsolutePath(), e);
        }
        finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
        }
    }
}
