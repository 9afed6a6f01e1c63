/*
 * Gathers unrelated helpers behind one class. The instance side answers several interfaces with
 * fixed results: the indexed-reference callbacks store nothing and always report empty, while the
 * map and config hooks hand back a fresh concurrent map or a registry value. The companion holds
 * static helpers for reflection, kotlinx serialization lookup, stream and buffer copying, image
 * downsampling, coroutine error routing, file hashing and accessor-name parsing. Serializer lookup
 * is recursive: serializerOrNull breaks a Java Type into its parts, resolves each type argument
 * first, and passes the result to serializerForClass. No helper depends on state kept by another,
 * so they can be called in any order.
 */
package app.utils

import android.content.Context
import android.util.Base64
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.buffers.BufferPool
import app.checks.Preconditions
import app.config.PlatformConfig
import app.config.StatusListener
import app.coroutines.CoroutineExceptionReporter
import app.descriptors.Serializer
import experiments.ImageFormat
import app.frames.FrameSource
import app.generic.TypedMarker
import app.images.ImageRequest
import app.io.BufferWindow
import app.names.FqName
import app.names.Name
import app.names.SafeFqName
import app.numbers.ShortValue
import app.platform.PlatformHelpers
import app.references.CloseableReference
import app.registry.AppRegistry
import app.serialization.BuiltinSerializers
import app.serialization.SerializerList
import app.symbols.Marker
import app.text.CapitalizeUtils
import app.util.ConcurrentMapFactory
import app.values.ValueProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter

/**
 * Keeps no fields, so every instance behaves the same and the two shared instances below can be
 * used interchangeably.
 */
class AppUtils : TypedMarker, ConcurrentMapFactory, StatusListener, FrameSource, ValueProvider {

    /**
     * Creates a new map on every call, so callers never share the map they get back.
     */
    override fun newConcurrentMap(): Any = ConcurrentHashMap<Any, Any>()

    /**
     * Casts without a check, so null or any object that is not a ShortValue throws instead of
     * returning a default.
     */
    override fun toShortValue(o: Any?): Any = (o as ShortValue).shortValue()

    /**
     * The result comes from the registry singleton at call time, not from the platform defaults
     * read on the line before.
     */
    override fun getDefaultConfig(): Any {
        val defaults = PlatformConfig.defaults
        return AppRegistry.INSTANCE.get().value()
    }

    /**
     * The indexed-reference callbacks keep nothing: inserts and removals are ignored, lookups
     * return null and containsIndex is always false, so this type acts as an always-empty
     * collection.
     */
    override fun onRemove(index: Int, value: CloseableReference<TypedMarker>) = Unit

    override fun onInsert(index: Int, value: CloseableReference<TypedMarker>) = Unit

    override fun containsIndex(index: Int): Boolean = false

    override fun clear() = Unit

    override fun first(): CloseableReference<TypedMarker>? = null

    override fun last(): CloseableReference<TypedMarker>? = null

    override fun getAt(index: Int): CloseableReference<TypedMarker>? = null

    companion object {

        // Characters after which the next letter starts a new word

        @JvmField
        var state: UtilsState? = null

        /**
         * DEFAULT_INSTANCE and SHARED_INSTANCE are separate objects, but because the class keeps
         * no state they answer every call the same way.
         */
        @JvmField
        val DEFAULT_INSTANCE: AppUtils = AppUtils()

        @JvmField
        val reservedUserPropertyNames = arrayOf(
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
        )

        @JvmField
        val shortReservedNames = arrayOf(
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
        )

        /**
         * NULL, UNINITIALIZED and DONE are each created once here, so code that compares against
         * these fields always sees the same three objects.
         */
        @JvmField
        val NULL: Marker = Marker("NULL")

        @JvmField
        val UNINITIALIZED: Marker = Marker("UNINITIALIZED")

        @JvmField
        val DONE: Marker = Marker("DONE")

        /**
         * Shared zero-length array returned by toSerializerArray, which avoids allocating a new
         * empty array on each call.
         */
        @JvmField
        val EMPTY_SERIALIZERS: Array<Serializer> = arrayOf()

        @JvmField
        val SHARED_INSTANCE: AppUtils = AppUtils()

        /**
         * Reduces a reflective type to a Class: List<String> gives List, a wildcard such as ?
         * extends Number gives Number, and a generic array gives the raw class of its component
         * rather than an array class. Type variables and any other Type throw
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toRawClass(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> toRawClass(type.rawType)
            is WildcardType -> toRawClass(type.upperBounds.first())
            is GenericArrayType -> toRawClass(type.genericComponentType)
            else -> throw IllegalArgumentException("typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $type ${type::class}")
        }

        /**
         * Derives a property name from an accessor method name that starts with [prefix].
         *
         * With [suffix] the rest of the name is joined with it; otherwise, with [capitalizeNext],
         * the leading capitals of the rest are lowered, and without it the method name itself is returned.
         */
        @JvmStatic
        fun stripPrefixName(name: Name, prefix: String, capitalizeNext: Boolean = true, suffix: String? = null): Name? {
            // Special names carry no usable identifier, so they never yield a property name.
            if (name.isSpecial) return null
            val id = name.identifier

            // The name must be longer than the prefix, so an identifier equal to the prefix
            // returns null.
            return if (id.startsWith(prefix) && id.length != prefix.length) {
                val nextChar = id[prefix.length]

                // A lowercase ASCII letter after the prefix means the prefix is only the start of
                // a word, as with "getter" for prefix "get", so no property name is derived.
                if (nextChar in 'a'..'z') {
                    null
                } else if (suffix != null) {
                    Name.identifier(id.removePrefix(prefix) + suffix)
                } else if (capitalizeNext) {
                    var setterId = id.removePrefix(prefix)
                    // Leading capitals are lowered
                    if (setterId.isNotEmpty() && CapitalizeUtils.isUpperCaseAt(setterId, 0)) {
                        // When two or more leading capitals appear, the whole run except its last
                        // letter is lowered. For "getURLValue" the rest is "URLValue"; the first
                        // non-capital is at index 4, so end is 3, and "URL" plus "Value" becomes
                        // "urlValue".
                        if (setterId.length != 1 && CapitalizeUtils.isUpperCaseAt(setterId, 1)) {
                            val firstNotUpper = setterId.indices.firstOrNull { !CapitalizeUtils.isUpperCaseAt(setterId, it) }
                            setterId = if (firstNotUpper == null) {
                                // Everything is uppercase, for example "URL", so the whole rest
                                // becomes "url".
                                CapitalizeUtils.lowerCase(setterId)
                            } else {
                                val end = firstNotUpper - 1
                                CapitalizeUtils.lowerCase(setterId.substring(0, end)) + setterId.substring(end)
                            }
                        } else if (setterId.isNotEmpty()) {
                            // A single leading capital, as in "getX" or "getName", has only that
                            // letter lowered, giving "x" or "name".
                            val first = setterId[0]
                            if (first in 'A'..'Z') {
                                setterId = first.lowercaseChar() + setterId.substring(1)
                            }
                        }
                    }
                    // Lowering can still leave a string that is not a valid identifier, and then
                    // null is returned instead of a Name.
                    if (Name.isValidIdentifier(setterId)) Name.identifier(setterId) else null
                } else {
                    name
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun readThemesJson(context: Context): String {
            lateinit var inputStream: InputStream
            // The file is looked for first at the relative path, then under the app's files
            // directory, and only then in the bundled assets.
            inputStream = if ("themes/themes.json".contains(context.filesDir.toString())) {
                File("themes/themes.json").inputStream()
            } else {
                val themesPath = "themes/themes.json"
                val filesDir = context.filesDir.toString()
                val separator = File.separator
                if (File(filesDir + separator + themesPath).exists()) {
                    File(context.filesDir.toString() + File.separator + "themes/themes.json").inputStream()
                } else {
                    context.assets.open("themes/themes.json")
                }
            }

            val reader: BufferedReader = BufferedReader(inputStream.reader(Charsets.UTF_8))
            val out = StringBuilder()
            // Lines are rejoined with "\n" after each one, so the original line endings become
            // "\n" and the result always ends with a newline when the file has any lines.
            val lines = reader.readLines()
            for (line in lines) {
                out.append(line).append("\n")
            }
            return out.toString()
        }

        @JvmStatic
        fun readFully(source: BufferWindow, destination: ByteBuffer, length: Int) {
            val memory = source.memory
            val readPosition = source.readPosition
            // Fails before touching either buffer when fewer than length readable bytes lie
            // between the read and write positions.
            if (source.writePosition - readPosition < length) {
                throw EOFException("Not enough bytes to read a buffer content of size $length.")
            }
            val limit = destination.limit()
            try {
                // The destination's limit is narrowed to position plus length so the copy sees
                // exactly length bytes of room. The finally block restores the old limit even when
                // the copy throws.
                destination.limit(destination.position() + length)
                PlatformHelpers.copyMemory(memory, destination, readPosition)
            } finally {
                destination.limit(limit)
            }
            // The source's read position moves forward only after a successful copy, so a failed
            // copy consumes nothing.
            source.discardExact(length)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializerForClass(
            module: SerializersModule,
            c: Class<*>,
            list: List<KSerializer<*>>
        ): KSerializer<*>? {
            // Lookup order: a serializer built from the class with the given type-argument
            // serializers, then the built-in table, then the module's contextual serializers. It
            // returns null when none of these has one.
            val kClass = (c as Class<Any>).kotlin
            return PlatformHelpers.constructSerializer(c, *list.toTypedArray())
                ?: BuiltinSerializers.serializers[kClass]
                ?: module.getContextual(kClass, list)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializerOrNull(module: SerializersModule, type: Type, failOnMissingTypeArgSerializer: Boolean): KSerializer<*>? =
            when (type) {

                is GenericArrayType -> {
                    var componentType = type.genericComponentType

                    // A wildcard component such as ? extends Foo is replaced by its first upper
                    // bound before lookup.
                    if (componentType is WildcardType)
                        componentType = componentType.upperBounds.first()

                    val elementSerializer =
                        if (failOnMissingTypeArgSerializer) module.serializer(
                            componentType
                        )
                        else serializerOrNull(module, componentType, false)
                            ?: return null

                    val componentClass = when (componentType) {
                        is ParameterizedType -> (componentType.rawType as Class<*>).kotlin
                        is KClass<*> -> componentType
                        else -> error("unsupported type in GenericArray: ${componentType::class}")
                    }
                    ArraySerializer(componentClass as KClass<Any>, elementSerializer as KSerializer<Any?>)
                }

                is Class<*> -> {
                    val c = type
                    // Only arrays of reference types are built here. Primitive arrays and all
                    // plain classes go to serializerForClass with no type arguments.
                    if (c.isArray && !c.componentType.isPrimitive) {
                        val componentType = c.componentType
                        val elementSerializer =
                            if (failOnMissingTypeArgSerializer) module.serializer(
                                componentType
                            )
                            else serializerOrNull(module, componentType, false)
                                ?: return null
                        ArraySerializer(componentType.kotlin as KClass<Any>, elementSerializer as KSerializer<Any?>)
                    } else {
                        serializerForClass(module, c, emptyList())
                    }
                }

                is ParameterizedType -> {
                    val c = type.rawType as Class<*>
                    val args = type.actualTypeArguments
                    // Every type-argument serializer is resolved before the container is chosen,
                    // so Map<String, Int> yields a MapSerializer over a String and an Int
                    // serializer.
                    val typeArgs = ArrayList<KSerializer<Any?>>(args.size)
                    if (failOnMissingTypeArgSerializer) {
                        for (itemType in args) {
                            val serializer = module.serializer(itemType) as KSerializer<Any?>
                            typeArgs.add(serializer)
                        }
                    } else {
                        for (itemType in args) {
                            val serializer = serializerOrNull(module, itemType, false)
                                ?: return null
                            typeArgs.add(serializer as KSerializer<Any?>)
                        }
                    }

                    // Container types first, then a lookup by class
                    when {
                        // Set is tested before Collection because every Set is also a Collection
                        // and would otherwise get a ListSerializer. Any other Collection, such as
                        // a Queue, gets a ListSerializer too.
                        Set::class.java.isAssignableFrom(c) -> SetSerializer(typeArgs[0])
                        List::class.java.isAssignableFrom(c) || Collection::class.java.isAssignableFrom(c) -> ListSerializer(
                            typeArgs[0]
                        )

                        Map::class.java.isAssignableFrom(c) -> MapSerializer(
                            typeArgs[0],
                            typeArgs[1]
                        )

                        Map.Entry::class.java.isAssignableFrom(c) ->
                            MapEntrySerializer(typeArgs[0], typeArgs[1])

                        Pair::class.java.isAssignableFrom(c) ->
                            PairSerializer(typeArgs[0], typeArgs[1])

                        Triple::class.java.isAssignableFrom(c) ->
                            TripleSerializer(typeArgs[0], typeArgs[1], typeArgs[2])

                        else -> {
                            // Types that are not recognised containers fall back to the class
                            // lookup, with the resolved type-argument serializers passed along.
                            serializerForClass(
                                module,
                                c,
                                typeArgs.map { it }
                            )
                        }
                    }
                }

                // A wildcard resolves to its first upper bound
                is WildcardType -> {
                    val bounds = type.upperBounds
                    // The upper bound is resolved with failOnMissingTypeArgSerializer always true,
                    // so a missing serializer here throws even when the caller asked for null.
                    serializerOrNull(
                        module,
                        bounds.first(),
                        failOnMissingTypeArgSerializer = true
                    )
                }

                else -> throw IllegalArgumentException("typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $type ${type::class}")
            }

        /**
         * Always throws. The declared Unit return exists only so callers can use it in statement
         * position.
         */
        @JvmStatic
        fun throwSerializerNotFound(type: KClass<*>) {
            throw SerializationException("Serializer for class '${type.simpleName}' is not found.\n" + "Mark the class as @Serializable or provide the serializer explicitly.")
        }

        @JvmStatic
        fun newPool(): BufferPool = BufferPool(8)

        @JvmStatic
        fun childFqName(parent: FqName, s: String): SafeFqName {
            // Appends s as a single identifier segment under parent.
            return parent.child(Name.identifier(s)).toSafe()
        }

        @JvmStatic
        fun toSet(descriptor: Serializer): Set<Any?> {
            // A SerializerList already holds its names, so they are returned directly. Otherwise
            // names are collected by index, and duplicate names collapse into one entry.
            if (descriptor is SerializerList) return descriptor.serialNames
            val set = HashSet<Any?>(descriptor.elementCount())
            for (i in 0 until descriptor.elementCount()) set.add(descriptor.elementName(i))

            return set
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) =
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }

        @JvmStatic
        fun hideKeyboard(context: Context, editText: EditText) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The flags value 0 passes no extra hide conditions.
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }

        @JvmStatic
        fun toSerializerArray(list: List<Serializer>?): Array<Serializer> {
            // A null list and an empty list both map to the shared empty array.
            val nonEmpty = list?.ifEmpty { null }
            return nonEmpty?.toTypedArray() ?: EMPTY_SERIALIZERS
        }

        @JvmStatic
        fun copyStream(
            input: InputStream,
            output: OutputStream,
            bufferSize: Int
        ): Long {
            var bytesCopied: Long = 0
            // A negative bufferSize throws NegativeArraySizeException here.
            val buffer = ByteArray(bufferSize)
            var bytes = input.read(buffer)
            // Only a negative read result, meaning end of stream, stops the loop. The count is a
            // Long, so totals beyond the Int range are still exact.
            while (bytes >= 0) {
                output.write(buffer, 0, bytes)
                bytesCopied += bytes
                bytes = input.read(buffer)
            }
            return bytesCopied
        }

        @JvmStatic
        fun calculateInSampleSize(r: ImageRequest, reqSize: Int): Int {
            // Any negative width, height or rotation angle means incomplete metadata, and 1 is
            // returned, so no downsampling happens.
            val rotationAngle: Int = r.rotationAngle
            // Without complete metadata no downsampling is done
            if (!(rotationAngle >= 0 && r.width >= 0 && r.height >= 0)) {
                return 1
            }
            Preconditions.checkArgument(rotationAngle >= 0 && r.width >= 0 && r.height >= 0)
            r.ensureMetadataLoaded()
            r.ensureMetadataLoaded()
            val height: Int = r.height
            r.ensureMetadataLoaded()

            // The larger of the two dimensions
            val maxSize = max(height, r.width)
            val limit = reqSize.toFloat()

            var i = 1
            // The integer quotient is compared with the requested size. JPEG doubles the factor
            // each step while other formats add 1. With maxSize 3000 and reqSize 1000, JPEG gives
            // 2 and then 4, because 1500 is still too large; other formats stop at 3, because 3000
            // / 3 = 1000 is not larger.
            while (maxSize / i > limit) {
                r.ensureMetadataLoaded()
                if (r.imageFormat === ImageFormat.JPEG) {
                    i *= 2
                } else {
                    i++
                }
            }
            return i
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            try {
                // When the context has a handler, it alone handles the exception and the method
                // returns. Without one, the exception falls through to the global reporter below.
                context[CoroutineExceptionHandler]?.handleException(context, exception)?.also {
                    return
                }
            } catch (t: Throwable) {
                var finalException = exception
                // If the handler rethrew the same exception, it is reported as it is. A different
                // failure is wrapped, with the original attached as suppressed, so both stack
                // traces reach the reporter.
                if (finalException !== t) {
                    val suppressedException = RuntimeException("Exception while trying to handle coroutine exception", t)
                    suppressedException.addSuppressed(finalException)
                    finalException = suppressedException
                }
                CoroutineExceptionReporter.report(context, finalException)
                return
            }
            CoroutineExceptionReporter.report(context, exception)
        }

        @JvmStatic
        fun invalidApplier() {
            // Always throws IllegalStateException.
            throw IllegalStateException("Invalid applier")
        }

        @JvmStatic
        fun classifierAsKClass(type: KType): KClass<*> {
            val classifier = type.classifier
            if (classifier is KClass<*>) return classifier
            // A type parameter here means the type was erased from a non-reified generic call, and
            // the error message says so. Any other non-class classifier gets the generic message.
            if (classifier is KTypeParameter) {
                throw IllegalStateException(
                    "Captured type paramerer $classifier from generic non-reified function. " +
                            "Such functionality cannot be supported as $classifier is erased, " +
                            "either specify serializer explicitly or make calling function inline with reified $classifier"
                )
            }
            throw IllegalStateException("Only KClass supported as classifier, got $classifier")
        }

        /**
         * All files are fed into one digest in list order, with no separator, so ["ab", "c"] and
         * ["a", "bc"] give the same hash and reordering the list changes it. An empty list hashes
         * empty input.
         */
        @JvmStatic
        fun sha256OfFiles(files: List<File>): String =
            MessageDigest.getInstance("SHA256").let { digest ->
                files.forEach { file ->
                    file.inputStream().use { input ->
                        val buf = ByteArray(8192)

                        do {
                            val count = input.read(buf)

                            // A read of 0 bytes adds nothing, and only -1 ends the loop.
                            if (count > 0)
                                digest.update(buf, 0, count)
                        } while (count != -1)
                    }
                }

                // URL-safe Base64 with no padding and no line breaks turns the 32-byte digest into
                // 43 characters.
                Base64.encodeToString(digest.digest(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            }

        @JvmStatic
        fun isInvalidPair(firstSplice: Int, secondSplice: Int): Boolean =
            when {
                (firstSplice == 5 && secondSplice != 5) -> true
                (firstSplice == 6 && (secondSplice != 6 && secondSplice != 5)) -> true
                (firstSplice == 4 && secondSplice != 4) -> true
                (firstSplice == 3 && (secondSplice == 2 || secondSplice == 7 || secondSplice == 1 || secondSplice == 8)) -> true
                else -> firstSplice == 2 && (secondSplice == 1 || secondSplice == 8)
            }

        @JvmStatic
        fun readUnsignedShortLE(bytes: ByteArray, position: Int): Int {
            // Little-endian: the byte at position is the low half. toUByte stops sign extension,
            // so 0xFF 0xFF gives 65535 rather than -1, and 0x34 0x12 gives 0x1234 = 4660. position
            // + 1 must be inside the array.
            return bytes[position].toUByte()
                .toInt() or (bytes[position + 1].toUByte().toInt() shl 8)
        }

        @JvmStatic
        fun isSpecialType(type: Int): Boolean =
            (type == 2 || type == 7 || type == 3)
    }
}
