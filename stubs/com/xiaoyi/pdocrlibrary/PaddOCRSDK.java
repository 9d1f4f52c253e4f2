/*
 * Stand-in for the maker's OCR library, which no registry serves: the recognition is handed to
 * the system's tesseract (Debian's tesseract-ocr), run on a worker thread; the answer comes back
 * on the main thread.
 */
package com.xiaoyi.pdocrlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PaddOCRSDK {
    private static final PaddOCRSDK ourInstance = new PaddOCRSDK();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static PaddOCRSDK getInstance() {
        return ourInstance;
    }

    public void initModel(Context context, OnOcrModelInitListener listener) {
        try {
            String version = run("--version").split("\n")[0];
            listener.result(true, version);
        } catch (Exception e) {
            listener.result(false, "tesseract: " + e.getMessage());
        }
    }

    public void resloveBitmap(Bitmap bitmap, OnOcrResultListener listener) {
        if (bitmap == null) {
            listener.result(false, "没有图片", 1, "", null, new ArrayList<>());
            return;
        }
        new Thread(() -> {
            File file = null;
            try {
                file = File.createTempFile("ocr", ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                List<OCRResultBean> list = new ArrayList<>();
                StringBuilder text = new StringBuilder();
                String lastLine = null;
                // TSV columns: level page block par line word left top width height conf text
                for (String row : run(file.getAbsolutePath(), "stdout", "tsv").split("\n")) {
                    String[] c = row.split("\t");
                    if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) {
                        continue;
                    }
                    String line = c[2] + "." + c[3] + "." + c[4];
                    if (lastLine != null) {
                        text.append(line.equals(lastLine) ? " " : "\n");
                    }
                    lastLine = line;
                    text.append(c[11]);
                    list.add(new OCRResultBean(c[11], Float.parseFloat(c[10]), Integer.parseInt(c[6]),
                            Integer.parseInt(c[7]), Integer.parseInt(c[8]), Integer.parseInt(c[9])));
                }
                mHandler.post(() -> listener.result(true, "", 0, text.toString(), bitmap, list));
            } catch (Exception e) {
                mHandler.post(() -> listener.result(false, String.valueOf(e.getMessage()), 2, "", bitmap, new ArrayList<>()));
            } finally {
                if (file != null) {
                    file.delete();
                }
            }
        }).start();
    }

    /**
     * Runs tesseract and gives its standard output; its standard error (progress notes) is dropped.
     */
    private static String run(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("tesseract");
        for (String arg : args) {
            command.add(arg);
        }
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        if (process.waitFor() != 0) {
            throw new IllegalStateException("tesseract exit " + process.exitValue());
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public interface OnOcrModelInitListener {
        void result(boolean isInited, String msg);
    }

    public interface OnOcrResultListener {
        void result(boolean isSuccess, String errMsg, int errCode, String ocrTxt, Bitmap bitmap, List<OCRResultBean> list);
    }
}
