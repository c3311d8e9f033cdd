package app.callbacks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlDownloader implements Runnable {

    public final String url;
    public final OutputStream output;

    public UrlDownloader(String url, OutputStream output) {
        this.url = url;
        this.output = output;
    }

    @Override
    public void run() {
        InputStream input = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();

            // stream the response into the output
            input = connection.getInputStream();
            byte[] data = new byte[1024];
            int count;
            // read returns -1 at end of stream; only count bytes are written because a chunk can
            // be shorter than the 1024-byte buffer.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // input stays null if connecting failed, so only a stream that was opened is
                // closed.
                if (input != null) input.close();
                output.flush();
                // The output is closed here as well, so the caller cannot write to it after run.
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
