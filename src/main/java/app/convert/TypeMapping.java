/*
 * Immutable record pairing an input class and an output class with the TypeConverter that maps
 * between them.
 */
package app.convert;

public final class TypeMapping {

    public final Class inputType;
    public final Class outputType;
    public final TypeConverter converter;

    public TypeMapping(Class inputType, Class outputType, TypeConverter converter) {
        this.inputType = inputType;
        this.outputType = outputType;
        this.converter = converter;
    }
}
