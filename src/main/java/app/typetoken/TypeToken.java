/*
 * Both constructors canonicalize the type through Gson's internal helpers. They derive the raw
 * class from that type and cache its hash. Tokens are compared by type structure alone, so two
 * separate anonymous subclasses for List<String> are equal and hash the same.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Captures a generic type argument so it can be read at runtime. Create it as an anonymous subclass,
 * for example {@code new TypeToken<List<String>>() {}}, or from an existing {@link Type}.
 */
@SuppressWarnings("unchecked")
public class TypeToken<T> {

    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // The superclass is the plain TypeToken class when the token was created without a type
        // argument, or when shrinking removed the generic signature.
        if (superclass == TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                    + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        // Only a direct parameterized subclass passes; a subclass of a subclass reports that
        // subclass as its raw superclass and is rejected.
        if (superclass instanceof ParameterizedType &&
                (((ParameterizedType) superclass).getRawType() == TypeToken.class)) {
            this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
            this.hash = type.hashCode();
        } else {
            throw new IllegalStateException("Must only create direct subclasses of TypeToken");
        }
    }

    public TypeToken(Type type) {
        // A null type is rejected with NullPointerException before canonicalization.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // The concrete subclass does not matter; only the captured types are compared.
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
