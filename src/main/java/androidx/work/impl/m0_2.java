package androidx.work.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's own holder that its shrinker moved into this package. As the preview screen's
 * photo editor (app.photo.edit.PhotoEditorState.editorState) it holds: a the activity, b the view
 * the photo and its additions sit in, c the photo's image view, d the page's filter container,
 * e the drawing view, f the editor told of additions, g the brush colour, h the views added on the
 * photo (newest last), i the text view being edited. Other owners keep their own objects in the
 * same fields.
 */
public final class m0_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public int g;
    public Object h;
    public Object i;

    /**
     * Saves the photo as it is shown, with its drawing and additions, as a JPEG named name in the
     * folder dir; the file's path, or null when it could not be written.
     */
    public final String e(String dir, String name) {
        View parent = (View) this.b;
        if (parent == null || parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            return null;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
