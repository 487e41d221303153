// Stand-in for SVGAPlayer's (com.github.yyued:SVGAPlayer-Android) parser. Renders nothing: an asset that
// exists, or any URL, "parses" to an empty SVGAVideoEntity; a missing asset reports onError. Results
// arrive on the main thread, as the real parser's do.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SVGAParser {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found;
        try (InputStream ignored = context.getAssets().open(name)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        boolean exists = found;
        MAIN.post(() -> {
            if (exists) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }

    /** Returns the cancel function of the pending result. */
    public Function0<Unit> decodeFromURL(URL url, ParseCompletion callback) {
        Runnable deliver = () -> callback.onComplete(new SVGAVideoEntity());
        MAIN.post(deliver);
        return () -> {
            MAIN.removeCallbacks(deliver);
            return Unit.INSTANCE;
        };
    }
}
