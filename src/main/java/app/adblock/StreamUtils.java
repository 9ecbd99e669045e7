/*
 * Text stream helpers that read line by line with the platform default charset and close every
 * stream they are given. readText returns each line followed by "\n", or null after printing an IO
 * error. copyStream writes the lines back separated by line breaks and wraps any IO error in a
 * RuntimeException.
 */
package app.adblock;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class StreamUtils
{
    public static String readText(InputStream inputStream)
    {
        try (InputStreamReader reader = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(reader))
        {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                builder.append(line).append("\n");
            }
            return builder.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将输入流复制到输出流中
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream)
    {
        try (InputStreamReader reader = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(reader);
             OutputStreamWriter writer = new OutputStreamWriter(outputStream);
             BufferedWriter bufferedWriter = new BufferedWriter(writer))
        {
            String line;
            boolean firstLine = true;
            // Separators go only between lines, so the input "a\nb\n" is written as "a", a line
            // separator, then "b", with the trailing newline dropped. newLine writes the platform
            // line separator rather than the original ending.
            while ((line = bufferedReader.readLine()) != null)
            {
                if (!firstLine)
                    bufferedWriter.newLine();
                firstLine = false;
                bufferedWriter.write(line);
            }
            bufferedWriter.flush();
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
