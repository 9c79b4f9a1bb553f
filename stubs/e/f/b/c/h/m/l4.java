package e.f.b.c.h.m;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Play-services vision native barcode detector handle (com.google.android.gms.internal.vision,
 * shrunk to e.f.b.c.h.m.l4). The real one runs a downloaded native model; this one decodes the frame's pixels
 * with ZXing (com.google.zxing:core). Returns null when the frame holds no code.
 */
public final class l4 {
    public final Context context;
    public final r2 options;

    public l4(Context context, r2 options) {
        this.context = context;
        this.options = options;
    }

    /** Decodes one frame; null when no code is found. */
    public Result decode(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
