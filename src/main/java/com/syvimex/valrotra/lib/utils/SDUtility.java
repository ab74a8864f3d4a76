package com.syvimex.valrotra.lib.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class SDUtility {
    // common settings
    public final static byte code = 110;
    private static String gameFolder;
    private static String gameDownloadFolder;

    // ------------------------------------------------------------
    // common functions
    // ------------------------------------------------------------
    /**
     * get all files in a specific folder
     * 
     * @param dir_name
     *            the folder name
     * @param File_maps
     *            the result
     * @return true if contains file, false if not contains
     */
    public static boolean getFiles(String dir_name, ArrayList<String> names,
            ArrayList<File> File_maps) {
        boolean found = false;
        File file = new File(dir_name);
        if (file.exists()) {
            File files[] = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    File_maps.add(f);
                    names.add(cutShortName(f.getName()));
                    found = true;
                }
            }
            // this directory has found
        }
        return found;
    }

    /**
     * get all files in a folder
     * 
     * @param dir_name
     * @return
     */
    public static ArrayList<File> getFilesInsideFolder(String dir_name) {
        ArrayList<File> list = new ArrayList<File>();
        File file = new File(dir_name);
        if (file.exists()) {
            File files[] = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile())
                        list.add(f);
                }
            }
            // this directory has found
        }
        return list;
    }

    /**
     * remove a file with the index
     * 
     * @param dir_name
     * @param index
     */
    public static void removeFile(String dir_name, int index) {
        File file = new File(dir_name);
        if (file.exists()) {
            File files[] = file.listFiles();
            if (files != null && index < files.length) {
                files[index].delete();
            }
        }
    }

    /**
     * remove a file with short name
     * 
     * @param dir_name
     * @param name
     */
    public static void removeFiles(String dir_name, String name) {
        File file = new File(dir_name);
        if (file.exists()) {
            File files[] = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (cutShortName(f.getName()).equals(name)) {
                        f.delete();
                    }
                }
            }
            // this directory has found
        }
    }

    /**
     * detect the SD Card
     * 
     * @return true for present
     */
    public static boolean isSDPresent() {
        // depending on whether 'media' is mounted we return a boolean
        // indicating the presence of sdcard
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * cut the short name of the path
     * 
     * @param path
     * @return
     */
    public static String cutShortName(String path) {
        String shortName;
        int begin = path.lastIndexOf('/') + 1;
        int end = path.lastIndexOf('.');
        if (end >= begin) {
            shortName = path.substring(begin, end);
        } else {
            shortName = path.substring(begin);
        }
        return shortName;
    }

    // ------------------------------------------------------------
    // load save object functions
    // ------------------------------------------------------------
    /**
     * load and read out the object
     * 
     * @param fileStr
     *            the input file string
     * @param b
     *            flag to decide wether need to decode the file
     * @return
     */
    public static <T extends Object> T loadObject(String fileStr, boolean b) {
        T object = null;
        File file = openFile(fileStr);
        if (file != null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                object = loadObject(fis, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return object;
    }

    /**
     * load and read out the object
     * 
     * @param fis
     *            the input stream
     * @param b
     *            flag to decide wether need to decode the file
     * @return
     */
    public static <T extends Object> T loadObject(FileInputStream fis,
            boolean b) {
        T object = null;
        byte data[] = load(fis, b);
        if (data != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                object = (T) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                }
            }

        }
        return object;
    }

    /**
     * load the content of a file
     * 
     * @param fileStr
     *            the input file string
     * @param b
     *            flag to decide wether need to decode the file
     * @return the content of the file
     */
    public static byte[] load(String fileStr, boolean b) {
        byte[] data = null;
        File file = openFile(fileStr);
        if (file != null) {
            data = load(file, b);
        }
        return data;
    }

    /**
     * load the content of a file
     * 
     * @param file
     *            the input file
     * @param b
     *            flag to decide wether need to decode the file
     * @return the content of the file
     */
    public static byte[] load(File file, boolean b) {
        byte[] data = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            data = load(fis, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    public static byte[] load(FileInputStream fis, boolean b) {
        byte[] data = null;
        if (fis == null) {
            return data;
        }
        try {
            int available = fis.available();
            data = new byte[available];
            fis.read(data);
            if (b) {
                codeXOR(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * save the content of object
     * 
     * @param fileStr
     *            the input file string
     * @param outputObject
     *            the object to save
     * @param b
     *            flag to decide wether need to decode the file
     * @return
     */
    public static boolean saveObject(String fileStr, Serializable outputObject,
            boolean b) {
        boolean result = false;
        File ouputFile = createFile(fileStr);

        if (ouputFile != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(ouputFile);
                result = saveObject(fos, outputObject, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * save the content of object
     * 
     * @param fos
     *            the output stream
     * @param outputObject
     *            the object to save
     * @param b
     *            flag to decide wether need to decode the file
     * @return
     */
    public static boolean saveObject(FileOutputStream fos,
            Serializable outputObject, boolean b) {
        boolean result = false;
        if (fos != null) {
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos = null;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(outputObject);
                byte[] data = baos.toByteArray();
                result = save(fos, data, b);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * save the content of a file
     * 
     * @param fileStr
     *            the output file string
     * @param b
     *            flag to decide wether need to decode the file
     * @param data
     *            the content of the file
     * @return
     */
    public static boolean save(String fileStr, byte[] data, boolean b) {
        boolean result = false;
        File ouputFile = createFile(fileStr);

        if (ouputFile != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(ouputFile);
                result = save(fos, data, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * save a bitmap to a Png file
     * 
     * @param bitmap
     *            the input file string
     * @param fileStr
     *            the file string
     */
    public static boolean saveAsPng(Bitmap bitmap, String fileStr) {
        File ouputFile = createFile(fileStr);
        if (ouputFile != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(ouputFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * save the content of a file, can't be called by others
     * 
     * @param fos
     *            the output stream
     * @param b
     *            flag to decide wether need to decode the file
     * @param data
     *            the content of the file
     * @return
     */
    private static boolean save(FileOutputStream fos, byte[] data, boolean b) {
        boolean result = false;
        if (fos != null) {
            try {
                if (b) {
                    codeXOR(data);
                }
                fos.write(data);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * simple xor code
     * 
     * @param data
     */
    public static void codeXOR(byte data[]) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= code;
        }
    }

    /**
     * open a file
     * 
     * @param fileStr
     *            the file name
     * @return the file opened, or null if failed
     */
    public static File openFile(String fileStr) {
        File file = null;
        if (isSDPresent()) {
            file = new File(fileStr);
            if (!file.exists()) {
                file = null;
            }
        }
        return file;
    }

    /**
     * create a new file, and parent folder automatically also will be created
     * 
     * @param fileStr
     *            the file name
     * @return the file opened, or null if failed
     */
    public static File createFile(String fileStr) {
        File file = null;
        if (!isSDPresent()) {
            return file;
        }
        String dirStr = fileStr.substring(0, fileStr.lastIndexOf('/') + 1);
        File dir = new File(dirStr);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(fileStr);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * remove a file with name
     * 
     * @param filename
     * @return the removed result
     */
    public static boolean removeFile(String filename) {
        boolean result = false;
        File file = openFile(filename);
        if (file != null) {
            result = file.delete();
        }
        return result;
    }

    /**
     * detect if there is file
     * 
     * @param fileStr
     *            the file string
     * @return if has file return true
     */
    public static boolean hasFile(String fileStr) {
        boolean exist = false;
        if (!isSDPresent()) {
            return exist;
        }
        File file = new File(fileStr);
        exist = file.exists();
        return exist;
    }

    /**
     * get the game folder
     * 
     * @return the folder path
     */
    public static String getGameFolder() {
        return gameFolder;
    }

    /**
     * get the download game folder
     * 
     * @return
     */
    public static String getGameDownloadFolder() {
        return gameDownloadFolder;
    }

    /**
     * initialize SD Card level folders
     * 
     * @param gameName
     *            current game folder
     */
    public static void initSDFolder(String gameName) {
        gameFolder = android.os.Environment.getExternalStorageDirectory()
                .getPath() + "/.valrotra/." + gameName + "/";
        gameDownloadFolder = android.os.Environment.getExternalStorageDirectory()
                .getPath() + "/.valrotra/.download/";
    }
}
