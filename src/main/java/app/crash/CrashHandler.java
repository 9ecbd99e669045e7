/*
 * Installs itself as the process-wide uncaught exception handler and writes a crash report to a
 * file named crash in the cache directory. It then passes the exception on to the handler that was
 * installed before it. The report holds the thread name, the exception message, each stack frame
 * and the static fields of Build.VERSION. init must be called before any crash, since it sets both
 * the previous handler and cacheDir.
 */
package app.crash;

import android.content.Context;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final static CrashHandler INSTANCE = new CrashHandler();
    /**
     * Captured in init; if no default handler existed before, this stays null and the chain stops
     * here.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File cacheDir;

    /**
     * Reads each static field reflectively with a null receiver and appends a name:value line.
     * String arrays go through Arrays.toString because their own toString shows only a type and
     * hash.
     */
    private void appendFieldValues(StringBuilder stringBuilder, Field[] fields) {
        for (Field field : fields) {
            // Only the static ones: a host may add instance fields (Robolectric's __robo_data__).
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object o = field.get(null);
                String value;
                if (o instanceof String[]){
                    value = Arrays.toString((String[]) o);
                }else{
                    value = o.toString();
                }
                stringBuilder.append(field.getName()).append(":").append(value).append("\n");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 获取当前设备信息
     */
    private String deviceInfo() {
        StringBuilder stringBuilder = new StringBuilder("\n\n设备信息:\n");
        appendFieldValues(stringBuilder, Build.VERSION.class.getDeclaredFields());
        return stringBuilder.toString();
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.cacheDir = context.getCacheDir();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] elements = e.getStackTrace();

        stringBuilder.append(t.getName());
        stringBuilder.append("\n");

        stringBuilder.append(e.getMessage());
        stringBuilder.append("\n");
        for (StackTraceElement element : elements) {
            stringBuilder.append(element.toString()).append("\n");
        }
        //记录设备信息
        stringBuilder.append(deviceInfo());

        String message = stringBuilder.toString();

        // FileOutputStream without append mode truncates, so each crash replaces the previous
        // report.
        String path = cacheDir.getPath() + File.separator + "crash";
        try (FileOutputStream fileOutputStream = new FileOutputStream(path);
             BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream))) {
            bufferedWriter.write(message);
            bufferedWriter.flush();
        } catch (Exception fileException) {
            fileException.printStackTrace();
        }


        // Runs only after the report is written, so the previous handler still gets the crash
        // afterwards.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

}
