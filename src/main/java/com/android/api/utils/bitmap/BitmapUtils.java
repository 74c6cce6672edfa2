package com.android.api.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.android.api.utils.android.DipPixUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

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

	/**
	 * The options the chat's thumbnails and placeholders are decoded with: 16-bit pixels whose
	 * memory the system may reclaim.
	 */
	public static BitmapFactory.Options getBitmapOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;
	}

	/**
	 * The bitmap scaled to fit a square of maxImageSize, keeping its ratio (a larger bitmap is
	 * scaled down, a smaller one up).
	 */
	public static Bitmap getScaleDownBitmap(Bitmap bitmap, float maxImageSize, boolean filter) {
		float ratio = Math.min(maxImageSize / bitmap.getWidth(), maxImageSize / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(ratio * bitmap.getWidth()),
				Math.round(ratio * bitmap.getHeight()), filter);
	}

	/**
	 * The image file sampled down so that neither side is over 480 pixels; null when it can't be
	 * read.
	 */
	public static Bitmap createBitmapByPath(Context context, String path) {
		return decodeSampledFile(path, 480, 480);
	}

	/**
	 * The image file for the social cover, sampled down so that it fits width x height; null when
	 * it can't be read.
	 */
	public static Bitmap createSocialCoverBitmapByPath(Context context, String path, int width, int height) {
		return decodeSampledFile(path, width, height);
	}

	/**
	 * Decodes the file with the sample size doubled until both sides fit maxWidth x maxHeight
	 * (3000x2000 into 640 needs 8: 375x250).
	 */
	private static Bitmap decodeSampledFile(String path, int maxWidth, int maxHeight) {
		if (path == null) {
			return null;
		}
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
				return null;
			}
			int sample = 1;
			while (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * The image (a file path, or a content or file address) as JPEG of the given quality, scaled
	 * down when a side reaches its limit: the factor is the smaller of maxWidth / width and
	 * maxHeight / height, cut to four decimals (4000x3000 into 1280x1280 gives 0.32: 1280x960).
	 * Null when the image can't be read.
	 */
	public static byte[] getCompressedRebuildImage(Context context, String path, int quality, int maxWidth, int maxHeight) {
		try {
			Bitmap bitmap;
			if (path.startsWith("content:") || path.startsWith("file:")) {
				InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} else {
				bitmap = BitmapFactory.decodeFile(path);
			}
			if (bitmap == null) {
				return null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width >= maxWidth || height >= maxHeight) {
				float scale = Math.min(
						new BigDecimal(maxWidth).divide(new BigDecimal(width), 4, BigDecimal.ROUND_DOWN).floatValue(),
						new BigDecimal(maxHeight).divide(new BigDecimal(height), 4, BigDecimal.ROUND_DOWN).floatValue());
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			}
			byte[] data = compress(bitmap, quality);
			bitmap.recycle();
			return data;
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * The bitmap turned by degrees; the given bitmap is recycled. Null for a null bitmap or when
	 * the turn fails.
	 */
	public static Bitmap rotaingImageView(int degrees, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap rotated = null;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		try {
			rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			rotated = null;
		} catch (OutOfMemoryError e) {
			rotated = null;
		}
		if (rotated != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * The bitmap as JPEG of the given quality; the bitmap is recycled. Null for a null bitmap.
	 */
	public static byte[] bitmap2byteArray(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return null;
		}
		byte[] data = compress(bitmap, quality);
		bitmap.recycle();
		return data;
	}

	/**
	 * A size x size bitmap holding a filled circle of the colour (the channel list's dots).
	 */
	public static Bitmap getRoundColorBitmap(int size, int color) {
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/**
	 * The size a single image is shown at: its longer side maxWidth (or maxHeight) dp, the other
	 * side keeping the ratio (400x300 into 200 x 200 gives 200x150 dp); 100 x 80 dp when there is
	 * no bitmap.
	 */
	public static RelativeLayout.LayoutParams getImageLayoutParams(Context context, Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return new RelativeLayout.LayoutParams(DipPixUtil.dip2px(context, 100), DipPixUtil.dip2px(context, 80));
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width >= height) {
			return new RelativeLayout.LayoutParams(DipPixUtil.dip2px(context, maxWidth),
					DipPixUtil.dip2px(context, height * maxWidth / width));
		}
		return new RelativeLayout.LayoutParams(DipPixUtil.dip2px(context, width * maxHeight / height),
				DipPixUtil.dip2px(context, maxHeight));
	}
}
