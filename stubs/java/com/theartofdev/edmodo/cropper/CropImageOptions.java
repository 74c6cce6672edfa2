/*
 * Stand-in for the image cropper library's options (com.theartofdev.edmodo.cropper, not served
 * by the registry). The fields keep the names and types the app's parcel creator
 * (app.parcel.SessionInfoCreator) reads them under, in that order; the stand-in crop screen uses
 * l (fixed aspect ratio), m and n (the aspect ratio), U (the screen's title), F (where to write
 * the result, a cache file when null) and G (its image format).
 */
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CropImageOptions implements Parcelable {
    public CropImageView.CropShape a = CropImageView.CropShape.RECTANGLE;
    public float b;
    public float c;
    public CropImageView.Guidelines d = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.ScaleType e = CropImageView.ScaleType.FIT_CENTER;
    public boolean f;
    public boolean g;
    public boolean h;
    public boolean i;
    public int j;
    public float k;
    public boolean l;
    public int m = 1;
    public int n = 1;
    public float o;
    public int p;
    public float q;
    public float r;
    public float s;
    public int t;
    public float u;
    public int v;
    public int w;
    public int x;
    public int y;
    public int z;
    public int A;
    public int B;
    public int C;
    public CharSequence D = "";
    public int E;
    public Uri F;
    public Bitmap.CompressFormat G = Bitmap.CompressFormat.JPEG;
    public int H = 90;
    public int I;
    public int J;
    public CropImageView.RequestSizeOptions K = CropImageView.RequestSizeOptions.NONE;
    public boolean L;
    public Rect M;
    public int N;
    public boolean O;
    public boolean P;
    public boolean Q;
    public int R;
    public boolean S;
    public boolean T;
    public CharSequence U = "";
    public int V;

    public CropImageOptions() {
    }

    public CropImageOptions(int unused) {
    }

    /** Checks the options before they are handed to the crop screen. */
    public void a() {
        if (m <= 0 || n <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a.ordinal());
        dest.writeFloat(b);
        dest.writeFloat(c);
        dest.writeInt(d.ordinal());
        dest.writeInt(e.ordinal());
        dest.writeByte((byte) (f ? 1 : 0));
        dest.writeByte((byte) (g ? 1 : 0));
        dest.writeByte((byte) (h ? 1 : 0));
        dest.writeByte((byte) (i ? 1 : 0));
        dest.writeInt(j);
        dest.writeFloat(k);
        dest.writeByte((byte) (l ? 1 : 0));
        dest.writeInt(m);
        dest.writeInt(n);
        dest.writeFloat(o);
        dest.writeInt(p);
        dest.writeFloat(q);
        dest.writeFloat(r);
        dest.writeFloat(s);
        dest.writeInt(t);
        dest.writeFloat(u);
        dest.writeInt(v);
        dest.writeInt(w);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(z);
        dest.writeInt(A);
        dest.writeInt(B);
        dest.writeInt(C);
        TextUtils.writeToParcel(D, dest, flags);
        dest.writeInt(E);
        dest.writeParcelable(F, flags);
        dest.writeString(G.name());
        dest.writeInt(H);
        dest.writeInt(I);
        dest.writeInt(J);
        dest.writeInt(K.ordinal());
        dest.writeByte((byte) (L ? 1 : 0));
        dest.writeParcelable(M, flags);
        dest.writeInt(N);
        dest.writeByte((byte) (O ? 1 : 0));
        dest.writeByte((byte) (P ? 1 : 0));
        dest.writeByte((byte) (Q ? 1 : 0));
        dest.writeInt(R);
        dest.writeByte((byte) (S ? 1 : 0));
        dest.writeByte((byte) (T ? 1 : 0));
        TextUtils.writeToParcel(U, dest, flags);
        dest.writeInt(V);
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions o = new CropImageOptions(0);
            o.a = CropImageView.CropShape.values()[in.readInt()];
            o.b = in.readFloat();
            o.c = in.readFloat();
            o.d = CropImageView.Guidelines.values()[in.readInt()];
            o.e = CropImageView.ScaleType.values()[in.readInt()];
            o.f = in.readByte() != 0;
            o.g = in.readByte() != 0;
            o.h = in.readByte() != 0;
            o.i = in.readByte() != 0;
            o.j = in.readInt();
            o.k = in.readFloat();
            o.l = in.readByte() != 0;
            o.m = in.readInt();
            o.n = in.readInt();
            o.o = in.readFloat();
            o.p = in.readInt();
            o.q = in.readFloat();
            o.r = in.readFloat();
            o.s = in.readFloat();
            o.t = in.readInt();
            o.u = in.readFloat();
            o.v = in.readInt();
            o.w = in.readInt();
            o.x = in.readInt();
            o.y = in.readInt();
            o.z = in.readInt();
            o.A = in.readInt();
            o.B = in.readInt();
            o.C = in.readInt();
            o.D = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            o.E = in.readInt();
            o.F = in.readParcelable(Uri.class.getClassLoader());
            o.G = Bitmap.CompressFormat.valueOf(in.readString());
            o.H = in.readInt();
            o.I = in.readInt();
            o.J = in.readInt();
            o.K = CropImageView.RequestSizeOptions.values()[in.readInt()];
            o.L = in.readByte() != 0;
            o.M = in.readParcelable(Rect.class.getClassLoader());
            o.N = in.readInt();
            o.O = in.readByte() != 0;
            o.P = in.readByte() != 0;
            o.Q = in.readByte() != 0;
            o.R = in.readInt();
            o.S = in.readByte() != 0;
            o.T = in.readByte() != 0;
            o.U = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            o.V = in.readInt();
            return o;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
