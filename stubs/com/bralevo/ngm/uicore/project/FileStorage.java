// Stand-in for the engine's persisted storage (a playn.core.Storage kept between starts): the items live in a
// properties file, read at start and written on each change. Used when the launch argument storage names the file.
package com.bralevo.ngm.uicore.project;

import com.bralevo.utils.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import playn.core.BatchImpl;
import playn.core.Storage;

/** A null key is kept as "null", as a browser's storage keeps it. */
class FileStorage implements Storage {

    private final Properties items = new Properties();
    private final File file;

    FileStorage(String path) {
        file = new File(path);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                items.load(in);
            } catch (IOException e) {
                Logger.error("[Storage] Cannot read " + path, e);
            }
        }
    }

    @Override
    public void setItem(String key, String value) {
        items.setProperty(String.valueOf(key), value);
        save();
    }

    @Override
    public void removeItem(String key) {
        items.remove(String.valueOf(key));
        save();
    }

    @Override
    public String getItem(String key) {
        return items.getProperty(String.valueOf(key));
    }

    @Override
    public Batch startBatch() {
        return new BatchImpl(this);
    }

    @Override
    public Iterable<String> keys() {
        return items.stringPropertyNames();
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    private void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            items.store(out, null);
        } catch (IOException e) {
            Logger.error("[Storage] Cannot write " + file, e);
        }
    }
}
