/*
 * Looks up dictionary entries and antonym pairs in a bundled SQLite file. On first use,
 * openDatabase copies the asset dictionary.db into the databases folder under the app cache path
 * and then opens that copy. Each query opens its own handle, maps every matching row to a
 * DictionaryModel, closes the cursor and the database, and returns the list, which is empty when
 * nothing matches. Both queries reach the application through App.getInstance, so App.onCreate
 * must have run first.
 */
package com.course.schedule.card.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.course.schedule.card.App;
import com.course.schedule.card.entity.database.DictionaryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 词典数据库辅助类
 */

public class DictionaryDatabase {
    // 查询字典（通过词语）
    public static List<DictionaryModel> queryDictionaryByWord(String word) {
        List<DictionaryModel> models = new ArrayList<>();
        DictionaryDatabase dbHelper = new DictionaryDatabase();
        // Opening may return null if copying the asset failed; the query below then throws inside
        // the try, and there is nothing to close.
        SQLiteDatabase db = dbHelper.openDatabase(App.getInstance());
        Cursor cursor = null;
        try {
            // The word is bound as a parameter, so it needs no escaping; only exact matches are
            // returned, and every column of each is read.
            cursor = db.rawQuery("select * from dictionarydb where word = ?", new String[]{word});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DictionaryModel model = new DictionaryModel();
                    // Columns are looked up by name, so the table's column order does not matter.
                    @SuppressLint("Range") String wordStr = cursor.getString(cursor.getColumnIndex("word"));
                    model.setWord(wordStr);
                    @SuppressLint("Range") String strokes = cursor.getString(cursor.getColumnIndex("strokes"));
                    model.setStrokes(strokes);
                    @SuppressLint("Range") String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    model.setPinyin(pinyin);
                    @SuppressLint("Range") String radicals = cursor.getString(cursor.getColumnIndex("radicals"));
                    model.setRadicals(radicals);
                    @SuppressLint("Range") String explanation = cursor.getString(cursor.getColumnIndex("explanation"));
                    model.setExplanation(explanation);
                    @SuppressLint("Range") String oldword = cursor.getString(cursor.getColumnIndex("oldword"));
                    model.setOldword(oldword);
                    models.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Only printed; the rows read so far are returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed even after an error, and because the catch absorbs the
            // exception, the database close below still runs.
            if (cursor != null) {
                cursor.close();
            }
        }
        // 关闭数据库
        if (db != null) {
            db.close();
        }
        return models;
    }

    // 查询反义词
    public static List<DictionaryModel> queryFanyiByLeftWord(String leftword) {
        List<DictionaryModel> models = new ArrayList<>();
        DictionaryDatabase dbHelper = new DictionaryDatabase();
        // Same open, read and close sequence as queryDictionaryByWord, but against fanyicidb keyed
        // by leftword.
        SQLiteDatabase db = dbHelper.openDatabase(App.getInstance());
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from fanyicidb where leftword=?", new String[]{leftword});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DictionaryModel model = new DictionaryModel();
                    // Only the two word fields are filled; the model's other fields keep their
                    // defaults.
                    @SuppressLint("Range") String leftword1 = cursor.getString(cursor.getColumnIndex("leftword"));
                    model.setLeftword(leftword1);
                    @SuppressLint("Range") String rightword = cursor.getString(cursor.getColumnIndex("rightword"));
                    model.setRightword(rightword);
                    models.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 关闭数据库
        if (db != null) {
            db.close();
        }
        return models;
    }

    /**
     * Returns an open database, or null when the asset copy fails. The context is used only for
     * its assets, while the path comes from App. After a successful copy the method calls itself
     * once; the file then exists, so the first branch opens it.
     */
    public SQLiteDatabase openDatabase(Context context) {
        String cachePath = App.getInstance().getDatabasePath();
        String dbFile = cachePath + "/dictionary.db";
        Log.d("Q_TAG", "openDatabase: " + dbFile);
        File databaseFile = new File(dbFile);
        //查看数据库文件是否存在
        if (databaseFile.exists()) {
            //存在则直接返回打开的数据库
            Log.i("Q_TAG", "存在数据库");
            // Opening the existing copy directly means later calls skip the asset entirely, so a
            // changed asset is not picked up while the copy remains.
            return SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        } else {
            //不存在先创建文件夹
            File databaseDir = new File(cachePath);
            // mkdir creates only the last path element and returns false if it already exists; the
            // copy continues either way, and only the log differs.
            boolean isSuccess = databaseDir.mkdir();
            Log.i("Q_TAG", isSuccess ? "创建成功" : "创建失败");
            //得到资源
            AssetManager am = context.getAssets();
            //得到数据库的输入流，用输出流写到缓存目录；两者在出错时也会关闭
            try (InputStream is = am.open("dictionary.db");
                 FileOutputStream fos = new FileOutputStream(databaseFile)) {
                Log.i("test", is + "");
                //创建byte数组  用于1KB写一次
                byte[] buffer = new byte[1024];
                int count;
                // read returns -1 at end of stream, which ends the loop; the file is written in
                // chunks of up to 1024 bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                //最后关闭就可以了
                fos.flush();
                // try-with-resources closes both streams again after these explicit closes.
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed so the next call copies again; callers receive null.
                databaseFile.delete();
                return null;
            }
            //如果没有这个数据库 我们已经把它写入到缓存目录了
            //然后在执行一次这个方法 就可以返回数据库了
            return openDatabase(context);
        }
    }
}
