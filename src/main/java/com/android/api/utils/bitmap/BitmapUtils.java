package com.android.api.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

	/**
	 * Writes the bitmap to the file, as PNG when the file's name ends in .png, else as JPEG.
	 */
	public static void saveBitmapToSDCard(File file, Bitmap bitmap) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			boolean png = file.getName().toLowerCase().endsWith(".png");
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	public static Bitmap loadBitmap(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap loadBitmap(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	/**
	 * The image at the path as JPEG of at most maxBytes bytes: the quality is lowered step by step
	 * until it fits (or reaches the lowest step). Null when the file is no image.
	 */
	public static byte[] getCompressedImage(Context context, String path, int maxBytes) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		byte[] data;
		int quality = 100;
		do {
			data = compress(bitmap, quality);
			quality -= 10;
		} while (data.length > maxBytes && quality > 0);
		return data;
	}

	/**
	 * The image at the uri scaled down to fit width x height, as JPEG of the given quality; null
	 * when it can't be read.
	 */
	public static byte[] getResizedImageData(Context context, Uri uri, int quality, int width, int height) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return null;
			}
			float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
			if (scale < 1f) {
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
						Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			}
			return compress(bitmap, quality);
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] compress(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/**
	 * The bitmap with its corners rounded by roundPx (400 makes an avatar round), in config
	 * (ARGB_8888 when null).
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx, Bitmap.Config config) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				config == null ? Bitmap.Config.ARGB_8888 : config);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
