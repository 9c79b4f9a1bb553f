package e.f.b.c.h.m;

/**
 * Stand-in for the Play-services vision barcode detector options (com.google.android.gms.internal.vision,
 * shrunk to e.f.b.c.h.m.r2): field {@code a} holds the barcode formats asked for (0 = all formats).
 */
public final class r2 {
    public int a;
}
