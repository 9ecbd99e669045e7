/*
 * Helpers for ad rule files kept in an "AdRule" folder under the app's private files directory.
 * They locate and list those files, derive a file name from a download URL, read and write whole
 * text files, and hand a file to another app for viewing. The read helpers return null after
 * printing an IO error. The write and open helpers print the error and return without reporting
 * failure.
 */
package app.adblock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.sysavan.kitebrowser.provider.BrowserFileProvider;

public class AdRuleFiles
{
    public static File getAdRuleFile(Context context, String fileName)
    {
        // The folder is created on first use (the mkdir result is not checked), so callers can
        // write to the returned File. The file itself is not created here.
        File rootFiles = context.getFilesDir();
        File file = new File(rootFiles, "AdRule");
        if (!file.exists())
        {
            file.mkdir();
        }
        return new File(file, fileName);
    }

    public static File[] listAdRuleFiles(Context context)
    {
        File rootFiles = context.getFilesDir();
        File folder = new File(rootFiles, "AdRule");
        if (folder.exists())
        {
            // File.listFiles returns null when the path is not a readable directory, so callers
            // can get null here as well as the empty array used when the folder is absent.
            return folder.listFiles();
        }
        else
        {
            return new File[0];
        }
    }

    /**
     * 从输入的 URL 链接中返回文件名
     *
     * @param url URL
     * @return 文件名
     */
    public static String extractFileName(String url)
    {
        String[] str = url.split("/");
        if (str.length > 0)
        {
            String name = str[str.length - 1];
            // 文件名可能含有参数项，提取出文件名
            if (name.contains("?"))
            {
                name = name.split("\\?")[0];
            }
            if (name.contains("&"))
            {
                name = name.split("&")[0];
            }
            if (name.isEmpty())
                return null;
            return name;
        }
        return null;
    }

    public static String readFile(File file)
    {
        String result = null;
        // Every line gets "\n" appended, so non-empty content always ends with a newline and
        // "\r\n" endings become "\n". An empty file gives "", and an IO error gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader(file)))
        {
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null)
            {
                builder.append(str).append("\n");
            }
            result = builder.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取数据流
     */
    public static String readStream(InputStream stream)
    {
        String result = null;
        // InputStreamReader without a charset decodes with the platform default. The stream is
        // closed when the reader closes.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream)))
        {
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null)
            {
                builder.append(str).append("\n");
            }
            result = builder.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 尝试用其他应用打开文件
     */
    public static void openFile(Context context, File file)
    {
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uri = BrowserFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK lets a non-Activity context start the viewer. Read permission lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
        } catch (Exception e)
        {
            // Failures such as no app being able to handle the file are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

    public static void writeFile(File file, String string)
    {
        // If the file cannot be created the write is skipped. An existing file is truncated by
        // FileWriter before the new text is written.
        if (!file.exists())
            try
            {
                file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
                return;
            }

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file)))
        {
            writer.write(string);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
