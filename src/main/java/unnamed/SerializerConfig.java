/*
 * A registry that maps Java types to JSON value serializers and builds per-field deserializers.
 * The constructor preloads codecs for primitives, boxed numbers, strings, dates, collections, maps
 * and other JDK types. getSerializerForType resolves any other type on demand through annotation
 * redirects, ServiceLoader serializers and built-in rules for enums, arrays, collections, maps,
 * throwables and beans, and caches most results in the same registry. Bean serializers and field
 * deserializers use ASM-generated classes when AsmSupport is available and the class qualifies,
 * and reflection otherwise. getInstance returns one shared instance.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.regex.Pattern;

public class SerializerConfig {

    /**
     * Built once when the class loads; the public constructor still allows other instances, each
     * with its own registry.
     */
    private static SerializerConfig instance = new SerializerConfig();

    /**
     * Filled by the constructor with primitive, boxed, big-number, String and date classes.
     */
    private final Set knownTypes = new HashSet();

    /**
     * Type-to-serializer cache, seeded by the constructor and extended by registerSerializer and
     * by on-demand lookups.
     */
    private final TypeRegistry serializers;
    /**
     * Serves Class beans, the marker interfaces registered below, and types that
     * getSerializerByType cannot resolve.
     */
    private FallbackSerializer fallbackSerializer = null;
    /**
     * True only when AsmSupport reports ASM available. The create methods copy it into a local
     * flag and clear that flag per class, so this field keeps its constructor value.
     */
    private boolean asmEnabled;
    protected final CodecSettings config;

    public SerializerConfig() {
        this.serializers = new TypeRegistry();
        this.fallbackSerializer = new FallbackSerializer();
        this.asmEnabled = !AsmSupport.isUnavailable();
        this.config = new CodecSettings();

        // add known types
        knownTypes.add(boolean.class);
        knownTypes.add(Boolean.class);

        knownTypes.add(char.class);
        knownTypes.add(Character.class);

        knownTypes.add(byte.class);
        knownTypes.add(Byte.class);

        knownTypes.add(short.class);
        knownTypes.add(Short.class);

        knownTypes.add(int.class);
        knownTypes.add(Integer.class);

        knownTypes.add(long.class);
        knownTypes.add(Long.class);

        knownTypes.add(float.class);
        knownTypes.add(Float.class);

        knownTypes.add(double.class);
        knownTypes.add(Double.class);

        knownTypes.add(BigInteger.class);
        knownTypes.add(BigDecimal.class);

        knownTypes.add(String.class);

        knownTypes.add(java.util.Date.class);
        knownTypes.add(java.sql.Date.class);
        knownTypes.add(java.sql.Time.class);
        knownTypes.add(java.sql.Timestamp.class);

        serializers.put(SimpleDateFormat.class, SimpleDateFormatCodec.INSTANCE);
        serializers.put(Timestamp.class, TimestampCodec.INSTANCE);
        serializers.put(java.sql.Date.class, SqlDateCodec.INSTANCE);
        serializers.put(Time.class, SqlTimeCodec.INSTANCE);
        serializers.put(java.util.Date.class, DateCodec.INSTANCE);
        serializers.put(Calendar.class, CalendarCodec.INSTANCE);
        serializers.put(JsonObjectNode.class, JsonObjectNodeCodec.INSTANCE);
        serializers.put(JsonArrayNode.class, JsonArrayNodeCodec.INSTANCE);

        serializers.put(Map.class, MapCodec.INSTANCE);
        serializers.put(HashMap.class, MapCodec.INSTANCE);
        serializers.put(LinkedHashMap.class, MapCodec.INSTANCE);
        serializers.put(TreeMap.class, MapCodec.INSTANCE);
        serializers.put(ConcurrentMap.class, MapCodec.INSTANCE);
        serializers.put(ConcurrentHashMap.class, MapCodec.INSTANCE);

        serializers.put(Collection.class, CollectionCodec.INSTANCE);
        serializers.put(List.class, CollectionCodec.INSTANCE);
        serializers.put(ArrayList.class, CollectionCodec.INSTANCE);

        serializers.put(Object.class, ObjectCodec.INSTANCE);
        serializers.put(String.class, StringCodec.INSTANCE);
        serializers.put(char.class, CharacterCodec.INSTANCE);
        serializers.put(Character.class, CharacterCodec.INSTANCE);
        serializers.put(byte.class, NumberCodec.INSTANCE);
        serializers.put(Byte.class, NumberCodec.INSTANCE);
        serializers.put(short.class, NumberCodec.INSTANCE);
        serializers.put(Short.class, NumberCodec.INSTANCE);
        serializers.put(int.class, IntegerCodec.INSTANCE);
        serializers.put(Integer.class, IntegerCodec.INSTANCE);
        serializers.put(long.class, LongCodec.INSTANCE);
        serializers.put(Long.class, LongCodec.INSTANCE);
        serializers.put(BigInteger.class, BigIntegerCodec.INSTANCE);
        serializers.put(BigDecimal.class, BigDecimalCodec.INSTANCE);
        serializers.put(float.class, FloatCodec.INSTANCE);
        serializers.put(Float.class, FloatCodec.INSTANCE);
        // double and Double use the general NumberCodec, while float, int and long have their own
        // codecs.
        serializers.put(double.class, NumberCodec.INSTANCE);
        serializers.put(Double.class, NumberCodec.INSTANCE);
        serializers.put(boolean.class, BooleanCodec.INSTANCE);
        serializers.put(Boolean.class, BooleanCodec.INSTANCE);
        serializers.put(Class.class, ClassCodec.INSTANCE);
        serializers.put(char[].class, CharArrayCodec.INSTANCE);

        serializers.put(UUID.class, UuidCodec.INSTANCE);
        serializers.put(TimeZone.class, TimeZoneCodec.INSTANCE);
        serializers.put(Locale.class, LocaleCodec.INSTANCE);
        serializers.put(InetAddress.class, InetAddressCodec.INSTANCE);
        serializers.put(Inet4Address.class, InetAddressCodec.INSTANCE);
        serializers.put(Inet6Address.class, InetAddressCodec.INSTANCE);
        serializers.put(InetSocketAddress.class, InetSocketAddressCodec.INSTANCE);

        serializers.put(File.class, FileCodec.INSTANCE);
        serializers.put(URI.class, UriCodec.INSTANCE);
        serializers.put(URL.class, UrlCodec.INSTANCE);
        serializers.put(Pattern.class, PatternCodec.INSTANCE);
        serializers.put(Charset.class, CharsetCodec.INSTANCE);

        serializers.put(Number.class, NumberCodec.INSTANCE);

        serializers.put(AtomicIntegerArray.class, AtomicIntegerArrayCodec.INSTANCE);
        serializers.put(AtomicLongArray.class, AtomicLongArrayCodec.INSTANCE);
        serializers.put(StackTraceElement.class, StackTraceElementCodec.INSTANCE);

        // These marker interfaces map to the fallback serializer, so a lookup keyed on one of them
        // gets it rather than a bean serializer.
        serializers.put(Serializable.class, fallbackSerializer);
        serializers.put(Cloneable.class, fallbackSerializer);
        serializers.put(Comparable.class, fallbackSerializer);
        serializers.put(Closeable.class, fallbackSerializer);

    }

    public static SerializerConfig getInstance() {
        return instance;
    }

    /**
     * Searches the declared fields of clazz at any visibility, then walks up its superclasses and
     * stops before Object. It returns the first name match or null, and never searches interfaces.
     * Example: for C extends B, a field declared in B is found on the second call.
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        for (Field field : clazz.getDeclaredFields()) {
            if (fieldName.equals(field.getName())) {
                return field;
            }
        }

        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            return findField(clazz.getSuperclass(), fieldName);
        }

        return null;
    }

    /**
     * Chooses between an ASM-generated and a reflective field deserializer; the config argument
     * goes to the new deserializer, not this instance.
     */
    public FieldDeserializer createDeserializer(final SerializerConfig config, Class<?> clazz, FieldInfo fieldInfo) {
        FieldDeserializer parser = null;

        boolean asm = asmEnabled;

        // Generated code is tried only for public classes and for fields whose type is not Class.
        if (asm && !Modifier.isPublic(clazz.getModifiers())) {
            asm = false;
        }

        if (asm && fieldInfo.getFieldClass() == Class.class) {
            asm = false;
        }

        // excluded classes always use the reflection-based deserializers
        if (!asm || AsmFactory.getInstance().isExcluded(clazz)) {
            parser = createBasicDeserializer(config, clazz, fieldInfo);
        } else {
            try {
                parser = AsmFactory.getInstance().createFieldDeserializer(config, clazz, fieldInfo);
            } catch (Throwable ex) {
                parser = createBasicDeserializer(config, clazz, fieldInfo);
            }
        }

        return parser;
    }

    public ValueSerializer getSerializer(FieldInfo fieldInfo) {
        return this.getSerializerForType(fieldInfo.getFieldClass(), fieldInfo.getFieldType());
    }

    /**
     * The lookup order is: the registry by type, then by type or clazz, a JsonTypeOptions
     * redirect, the raw clazz for generic types, ServiceLoader serializers, and last the built-in
     * rules. clazz must not be null, because its annotation is read.
     */
    public ValueSerializer getSerializerForType(Class clazz, Type type) {
        ValueSerializer serializer = (ValueSerializer) this.serializers.get(type);
        if (serializer == null) {
            // With no generic type, the class itself is the lookup and cache key.
            Type iType = type == null ? clazz : type;
            serializer = (ValueSerializer) this.serializers.get(iType);
            if (serializer == null) {
                JsonTypeOptions annotation = (JsonTypeOptions) clazz.getAnnotation(JsonTypeOptions.class);
                if (annotation != null) {
                    Class serializerClass = annotation.mappedClass();
                    if (serializerClass != Void.class) {
                        // A mappedClass other than Void replaces this class entirely; the result
                        // is cached only under the mapped class, not under this one.
                        return getSerializerForType(serializerClass, serializerClass);
                    }
                }
                // Generic forms fall back to what is registered for the raw class; for example,
                // Map<String,Integer> with clazz Map finds MapCodec.
                if (iType instanceof WildcardType || iType instanceof TypeVariable || iType instanceof ParameterizedType) {
                    serializer = (ValueSerializer) this.serializers.get(clazz);
                }
                if (serializer == null) {
                    Thread currentThread = Thread.currentThread();
                    Class<AutowiredSerializer> classOfObjectSerializer = AutowiredSerializer.class;
                    ClassLoader currentThreadClassloader = currentThread.getContextClassLoader();
                    try {
                        // Each AutowiredSerializer found through the context class loader is
                        // registered for every type it lists, which may replace earlier entries;
                        // exceptions are swallowed. This scan runs again on each lookup that gets
                        // this far.
                        for (AutowiredSerializer modSerializer : (Set<AutowiredSerializer>) ServiceLoaderUtil.load(classOfObjectSerializer, currentThreadClassloader)) {
                            for (Type forType : (Set<Type>) modSerializer.getTypes()) {
                                this.serializers.put(forType, modSerializer);
                            }
                        }
                    } catch (Exception ex) {
                    }
                    serializer = (ValueSerializer) this.serializers.get(iType);
                    if (serializer == null) {
                        // Each enum gets its own EnumSerializer, cached below.
                        if (clazz.isEnum()) {
                            serializer = new EnumSerializer(clazz);
                        } else if (clazz.isArray()) {
                            // All arrays share ArraySerializer, returned before the registration
                            // below, so array types are not cached here.
                            return ArraySerializer.INSTANCE;
                        } else if (clazz == Set.class || clazz == HashSet.class || clazz == Collection.class || clazz == List.class || clazz == ArrayList.class) {
                            if (iType instanceof ParameterizedType) {
                                // Only the first type argument counts. Example: Set<String> gets
                                // StringCollectionSerializer, Set<Long> gets a
                                // TypedCollectionSerializer for Long, and a raw Set gets the
                                // shared CollectionCodec.
                                Type itemType = ((ParameterizedType) iType).getActualTypeArguments()[0];
                                if (itemType == String.class) {
                                    serializer = StringCollectionSerializer.INSTANCE;
                                } else {
                                    serializer = new TypedCollectionSerializer(clazz, itemType);
                                }
                            } else {
                                serializer = CollectionCodec.INSTANCE;
                            }
                        } else if (Collection.class.isAssignableFrom(clazz)) {
                            serializer = CollectionCodec.INSTANCE;
                        } else {
                            if (Map.class.isAssignableFrom(clazz)) {
                                serializer = MapCodec.INSTANCE;
                            } else if (Throwable.class.isAssignableFrom(clazz)) {
                                serializer = new ThrowableSerializer(this, clazz);
                            } else {
                                // Every remaining class is serialized as a bean; see
                                // createJavaBeanSerializer.
                                serializer = createJavaBeanSerializer(clazz, iType);
                            }
                        }
                        // Cached under iType, so the same generic type is found by the first
                        // registry lookup next time.
                        this.registerSerializer(iType, serializer);
                    }
                }
            }
        }
        return serializer;
    }

    /**
     * Resolves from a Type alone. A registered type wins; a Class goes through
     * getSerializerForType; a parameterized type uses its raw class with the full type as key.
     * Anything else, such as a wildcard or type variable, gets the fallback serializer.
     */
    public ValueSerializer getSerializerByType(Type fieldType) {
        ValueSerializer serializer = (ValueSerializer) this.serializers.get(fieldType);
        if (serializer == null) {
            if (fieldType instanceof Class<?>) {
                return getSerializerForType((Class<?>) fieldType, fieldType);
            }
            if (fieldType instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) fieldType).getRawType();
                if (rawType instanceof Class<?>) {
                    return getSerializerForType((Class<?>) rawType, fieldType);
                } else {
                    // A raw type that is not a Class is resolved recursively.
                    return getSerializerByType(rawType);
                }
            }
            return fallbackSerializer;
        }
        return serializer;
    }

    /**
     * Returns the field map of the bean serializer for type, reaching through an ASM serializer to
     * the bean serializer it wraps; any other serializer gives an immutable empty map.
     */
    public Map getFieldMap(Class type) {
        ValueSerializer iNObjectSerializer = getSerializerByType(type);
        if (iNObjectSerializer instanceof JavaBeanSerializer) {
            JavaBeanSerializer objectSerializer = (JavaBeanSerializer) iNObjectSerializer;
            return objectSerializer.getFields();
        } else if (iNObjectSerializer instanceof AsmSerializer) {
            AsmSerializer objectSerializer = (AsmSerializer) iNObjectSerializer;
            return objectSerializer.getBeanSerializer().getFields();

        }
        return Collections.emptyMap();
    }

    /**
     * Adds or replaces the serializer for type; getSerializerForType also uses it to cache its
     * results.
     */
    public void registerSerializer(Type type, ValueSerializer serializer) {
        this.serializers.put(type, serializer);
    }

    public CodecSettings getConfig() {
        return this.config;
    }

    /**
     * Picks a reflective deserializer by the field's declared class; primitive and boxed forms
     * share one deserializer. Example: a List<String> field gets StringListFieldDeserializer, a
     * List<Integer> or raw List field gets ListFieldDeserializer, and any unlisted type gets
     * DefaultFieldDeserializer.
     */
    public FieldDeserializer createBasicDeserializer(SerializerConfig config, Class<?> clazz, FieldInfo fieldInfo) {
        FieldDeserializer deserializer = null;
        Class<?> fieldClass = fieldInfo.getFieldClass();

        if (fieldClass == boolean.class || fieldClass == Boolean.class) {
            deserializer = new BooleanFieldDeserializer(config, clazz, fieldInfo);
        } else if (fieldClass == int.class || fieldClass == Integer.class) {
            deserializer = new IntFieldDeserializer(config, clazz, fieldInfo);
        } else if (fieldClass == long.class || fieldClass == Long.class) {
            deserializer = new LongFieldDeserializer(config, clazz, fieldInfo);
        } else if (fieldClass == String.class) {
            deserializer = new StringFieldDeserializer(config, clazz, fieldInfo);
        } else if (fieldClass == List.class || fieldClass == ArrayList.class) {
            Type itemType = fieldInfo.getFieldType();
            if (itemType instanceof ParameterizedType && ((ParameterizedType) itemType).getActualTypeArguments()[0] == String.class) {
                deserializer = new StringListFieldDeserializer(config, clazz, fieldInfo);
            } else {
                deserializer = new ListFieldDeserializer(config, clazz, fieldInfo);
            }
        } else {
            deserializer = new DefaultFieldDeserializer(config, clazz, fieldInfo);
        }

        return deserializer;
    }

    /**
     * Builds a bean serializer with ASM-generated code only if every check below passes, and with
     * the reflective JavaBeanSerializer otherwise.
     */
    public ValueSerializer createJavaBeanSerializer(Class<?> clazz, Type type) {
        boolean asm = this.asmEnabled;

        ValueSerializer serializer;
        // Class objects get the fallback serializer here, never a bean serializer.
        if (clazz == Class.class) {
            serializer = this.fallbackSerializer;
        } else {

            // ASM is ruled out for non-public, generic or excluded classes.
            if (asm && !Modifier.isPublic(clazz.getModifiers())) {
                asm = false;
            }

            if (clazz.getTypeParameters().length != 0) {
                asm = false;
            }

            if (AsmFactory.getInstance().isExcluded(clazz)) {
                asm = false;
            }

            if (asm) {
                TypeDescriptor beanInfo = TypeDescriptor.build(clazz, type);

                // Beans with more than 200 fields use reflection; the field loop below still runs
                // and may stop early.
                if (beanInfo.getFields().size() > 200) {
                    asm = false;
                }

                for (FieldInfo fieldInfo : (List<FieldInfo>) beanInfo.getFields()) {
                    // A single field that needs reflection, has a non-public type, or is typed as
                    // a non-static inner class disables ASM for the whole bean.
                    if (fieldInfo.needsReflection()) {
                        asm = false;
                        break;
                    }

                    Class<?> fieldClass = fieldInfo.getFieldClass();
                    if (!Modifier.isPublic(fieldClass.getModifiers())) {
                        asm = false;
                        break;
                    }

                    if (fieldClass.isMemberClass() && !Modifier.isStatic(fieldClass.getModifiers())) {
                        asm = false;
                        break;
                    }
                }
            }

            // Non-static inner bean classes are ruled out as well.
            if (asm && clazz.isMemberClass() && !Modifier.isStatic(clazz.getModifiers())) {
                asm = false;
            }

            if (!asm) {
                serializer = new JavaBeanSerializer(this, clazz, type);
            } else {
                try {
                    serializer = AsmFactory.getInstance().createSerializer(this, clazz, type);
                } catch (NoSuchMethodException ex) {
                    serializer = new JavaBeanSerializer(this, clazz, type);
                } catch (AsmCodecException ex) {
                    serializer = new JavaBeanSerializer(this, clazz, type);
                } catch (Exception ex) {
                    throw new JsonException("create asm deserializer error, " + clazz.getName(), ex);
                }
            }
        }

        return serializer;
    }
}
