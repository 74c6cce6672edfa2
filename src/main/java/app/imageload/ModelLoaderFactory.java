package app.imageload;

public interface ModelLoaderFactory {
    ModelLoader build(CallLogCallback factory);
}
