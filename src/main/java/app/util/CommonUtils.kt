/*
 * Collects static helpers for Kotlin type descriptors, kotlinx serialization and protobuf field
 * tags, Android Parcel writing and URL building, and adds an instance that turns a string into a
 * scaled Data Matrix bit grid. serializerForValue and serializerForCollection call each other to
 * build a serializer for a runtime value by walking its contents. getFieldTag packs a protobuf
 * field number together with an encoding signature, and protoTypeOf reads that signature back.
 * Each variable-length Parcel field is written between writeHeaderStart and writeHeaderEnd, which
 * reserve its size slot and then fill it in. The companion also holds a writable mainThread slot
 * and two separately created shared instances.
 */
package app.util

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SerializersModule
import android.view.View
import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import annotated.Annotations
import barcode.BarcodeWriter
import barcode.CodeFormat
import barcode.EncodeHint
import barcode.SizeLimit
import builtins.KotlinBuiltIns
import builtinserializers.ArrayListSerializer
import builtinserializers.LinkedHashMapSerializer
import builtinserializers.LinkedHashSetSerializer
import builtinserializers.MapEntrySerializer
import builtinserializers.NullableSerializer
import builtinserializers.ReferenceArraySerializer
import builtinserializers.StringSerializer
import bytematrix.ByteGrid
import callbacks.Action
import coroutines.Base256ModeEncoder
import coroutines.CoroutineScope
import datamatrix.EncodingContext
import datamatrix.ErrorCorrection
import datamatrix.ModeEncoder
import datamatrix.ModulePlacement
import datamatrix.ShapeHint
import datamatrix.SymbolInfo
import datamatrix.TextModeEncoder
import datamatrix.X12ModeEncoder
import descriptorimpl.ValueParameterDescriptorImpl
import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.ClassifierDescriptorWithTypeParameters
import descriptors.TypeParameterDescriptor
import descriptors.ValueParameterDescriptor
import descriptorutils.DescriptorUtils
import dispatchers.MainDispatcherLoader
import encoders.AsciiModeEncoder
import flags.FlagRegistry
import javaloading.ValueParameterData
import javascopes.LazyJavaStaticClassScope
import jobs.JobFactory
import json.Json
import json.JsonEncoder
import jsonimpl.Composer
import jsonimpl.ComposerWithPrettyPrint
import jsonimpl.JsonWriter
import jsonimpl.StreamingJsonEncoder
import jsonimpl.WriteMode
import layout.PaddingModifier
import listeners.FailureListener
import matrix.BitGrid
import metadata.NameResolver
import modes.EdifactModeEncoder
import names.ClassId
import names.Name
import navigation.NavOptions
import navigation.NavOptionsBuilder
import platform.AssetPackLogging
import platform.SerializerErrors
import protobuf.ProtoIntegerType
import protobuf.ProtoNumber
import protobuf.ProtoType
import reflectimpl.ReflectUtil
import reflectimpl.TypeImpl
import resolve.ResolveUtils
import serialdescriptors.SerialDescriptor
import serialization.KSerializer
import serialization.SerializationStrategy
import serializerlookup.SerializerLookup
import shared.C40ModeEncoder
import shared.ValueSupplier
import shared.inheritEnhancement
import typechecker.KotlinTypePreparator
import typechecker.KotlinTypeRefiner
import typechecker.TypeSystemContext
import typeinfo.TypeInfo
import typeops.replace
import typeops.serializerByType
import types.DynamicType
import types.FlexibleType
import types.KotlinType
import types.KotlinTypeFactory
import types.SimpleType
import types.StarProjectionImpl
import types.TypeCheckerState
import types.TypeConstructor
import types.TypeProjectionImpl
import types.TypeSubstitutor
import types.UnwrappedType
import types.Variance
import typesystem.ClassicTypeSystem
import ui.Modifier
import urls.PathConstants
import urls.URLBuilder
import values.TextValue
import views.ViewAction
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.TreeSet
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Implements several small callback interfaces at once; apart from the barcode encoder, each
 * override either does a single call or nothing.
 */
open class CommonUtils : InstanceFactory, ValueSupplier, FailureListener, ViewAction, BarcodeWriter, Action {
    companion object {

        /**
         * Writable by anyone and never assigned here, so it holds null until some caller sets it.
         */
        @JvmField
        var mainThread: Thread? = null

        /**
         * Two distinct objects are created here, so code comparing against instance will not match
         * alternateInstance.
         */
        @JvmField
        val instance = CommonUtils()

        @JvmField
        val alternateInstance = CommonUtils()

        /**
         * Reads both the qualified name and the local-class flag at the same resolver index, so
         * the index must refer to a class-name entry.
         */
        @JvmStatic
        fun readClassId(nameResolver: NameResolver, index: Int): ClassId =
            ClassId.fromString(nameResolver.getQualifiedClassName(index), nameResolver.isLocalClassName(index))

        /**
         * Turns path segments back into one path string, the inverse of setPath. For example ["",
         * "a", "b"] gives "/a/b", a single empty segment gives "/", and no segments give "".
         */
        @JvmStatic
        fun joinPath(builder: URLBuilder): String {
            val segments = builder.encodedPathSegments
            return if (segments.isEmpty()) {
                ""
            } else if (segments.size == 1) {
                if (segments.first().length == 0) "/" else segments.first()
            } else {
                segments.joinToString("/")
            }
        }

        /**
         * Reads the encoding signature back out of a tag built by getFieldTag. The mask keeps bits
         * 32 to 62 and drops the field number and the sign bit. A signature equal to neither
         * DEFAULT nor SIGNED is treated as FIXED. For example, a tag with number 3 and the SIGNED
         * signature returns SIGNED.
         */
        @JvmStatic
        fun protoTypeOf(flags: Long): ProtoIntegerType {
            val signature = flags and 0x7fffffff00000000L
            var type = ProtoIntegerType.DEFAULT
            if (signature != type.`getSignature$kotlinx_serialization_protobuf`()) {
                type = ProtoIntegerType.SIGNED
                if (signature != type.`getSignature$kotlinx_serialization_protobuf`()) {
                    type = ProtoIntegerType.FIXED
                }
            }
            return type
        }

        /**
         * Returns null when the property is not a reflection implementation object; otherwise it
         * reads the lazily resolved backing field, which can itself be null.
         */
        @JvmStatic
        fun toJavaField(property: KProperty<*>): Field? {
            val propertyImpl = ReflectUtil.asPropertyImpl(property)
            return if (propertyImpl == null) null else propertyImpl.javaFieldLazy.invoke() as Field?
        }

        /**
         * Goes through the callable's caller member and keeps it only when it is a
         * java.lang.reflect.Method, so constructors and field-backed callables give null.
         */
        @JvmStatic
        fun toJavaMethod(function: KFunction<*>): Method? {
            val callable = ReflectUtil.asCallableImpl(function)
            val member: Member? = if (callable == null) null else callable.caller.member
            return member as? Method
        }

        /**
         * The unchecked cast throws ClassCastException for any KType that is not a TypeImpl. The
         * standard javaType extension is used only when the implementation gives no Java type.
         */
        @OptIn(ExperimentalStdlibApi::class)
        @JvmStatic
        fun toJavaType(type: KType): Type {
            val javaType = (type as TypeImpl).javaType
            return javaType ?: type.javaType
        }

        @JvmStatic
        fun readName(nameResolver: NameResolver, index: Int): Name =
            Name.guessByFirstCharacter(nameResolver.getString(index))

        /**
         * Wraps only when the descriptor is not already nullable, so calling this twice never
         * nests two NullableSerializer layers.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun nullable(serializer: KSerializer<*>): KSerializer<*> =
            if (!serializer.descriptor.isNullable) NullableSerializer(serializer as KSerializer<Any>) else serializer

        // Walks the superclasses until one of them exposes a Java static scope
        @JvmStatic
        fun parentJavaStaticScope(descriptor: ClassDescriptor): LazyJavaStaticClassScope? {
            // Only the first supertype that is a class or enum class is followed. Any is skipped
            // and interfaces are ignored. Without such a superclass the search stops with null;
            // otherwise it goes up one level at a time until a Java static scope is found.
            var superClass: ClassDescriptor? = null
            for (supertype in descriptor.defaultType.constructor.supertypes) {
                if (KotlinBuiltIns.isAny(supertype)) {
                    continue
                }
                val classifier = supertype.constructor.declarationDescriptor
                if (!ResolveUtils.isKind(classifier, ClassKind.CLASS) && !ResolveUtils.isKind(classifier, ClassKind.ENUM_CLASS)) {
                    continue
                }
                superClass = classifier as ClassDescriptor
                break
            }
            if (superClass == null) {
                return null
            }
            val staticScope = superClass.staticScope
            val javaStaticScope = staticScope as? LazyJavaStaticClassScope
            return javaStaticScope ?: parentJavaStaticScope(superClass)
        }

        // Prefers a bound that is a real class, falling back to the first bound
        @JvmStatic
        fun pickUpperBound(typeParameter: TypeParameterDescriptor): KotlinType {
            typeParameter.upperBounds.isEmpty()
            val classBound = typeParameter.upperBounds.firstOrNull { upperBound ->
                val classDescriptor = upperBound.constructor.declarationDescriptor as? ClassDescriptor
                classDescriptor != null && classDescriptor.kind != ClassKind.INTERFACE && classDescriptor.kind != ClassKind.ANNOTATION_CLASS
            }
            return classBound ?: typeParameter.upperBounds.first()
        }

        /**
         * Caches one scope per ViewModel under a fixed tag key. setTagIfAbsent keeps the first
         * stored value, so a concurrent caller gets the same scope. The supervisor job stops one
         * failing child from cancelling the others, and the immediate main dispatcher runs work at
         * once when already on the main thread.
         */
        @JvmStatic
        fun getViewModelScope(viewModel: ViewModel): CoroutineScope {
            val scope = viewModel.getTag<CoroutineScope>("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
            if (scope != null) {
                return scope
            }
            return viewModel.setTagIfAbsent(
                "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
                CloseableCoroutineScope(JobFactory.supervisorJob().plus(MainDispatcherLoader.dispatcher.immediate))
            )
        }

        @JvmStatic
        fun serializerForValue(value: Any?, module: SerializersModule): KSerializer<*> {
            val serializer: KSerializer<*>
            if (value == null) {
                // A null value has no type to go by, so a nullable string serializer is used.
                serializer = nullable(StringSerializer)
            } else if (value is List<*>) {
                serializer = ArrayListSerializer(serializerForCollection(value, module))
            } else if (value is Array<*>) {
                val first = value.firstOrNull()
                serializer = if (first != null) serializerForValue(first, module) else ArrayListSerializer(StringSerializer)
            } else if (value is Set<*>) {
                serializer = LinkedHashSetSerializer(serializerForCollection(value, module))
            } else if (value is Map<*, *>) {
                // Keys and values each get their own single element serializer, so all keys must
                // share one serial name, and so must all values.
                serializer = LinkedHashMapSerializer(
                    serializerForCollection(value.keys, module),
                    serializerForCollection(value.values, module)
                )
            } else {
                var contextual = module.getContextual(value::class, emptyList())
                if (contextual == null) {
                    val kClass = value::class
                    contextual = SerializerLookup.serializerOrNull(kClass) ?: SerializerErrors.serializerNotRegistered(kClass)
                }
                serializer = contextual
            }
            return serializer
        }

        /**
         * Detects bounds that mention the parameter itself, as in T : Comparable<T>. When
         * selfConstructor is given, the bound's own constructor must also equal it. With no bounds
         * the answer is false.
         */
        @JvmStatic
        fun hasTypeParameterRecursiveBounds(
            typeParameter: TypeParameterDescriptor,
            selfConstructor: TypeConstructor?,
            visitedTypeParameters: Set<TypeParameterDescriptor>?
        ): Boolean {
            val upperBounds = typeParameter.upperBounds
            if (upperBounds.isEmpty()) {
                return false
            }
            for (upperBound in upperBounds) {
                if (containsTypeParameter(upperBound, typeParameter.defaultType.constructor, visitedTypeParameters) &&
                    (selfConstructor == null || upperBound.constructor == selfConstructor)
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * Looks the method up on the target's runtime class and calls it on that target.
         */
        @JvmStatic
        fun invokeMethod(target: Any, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? =
            invokeMethodOn(target.javaClass, name, target, parameterTypes, *args)

        /**
         * Class.getMethod finds only public methods, inherited ones included. Pass a null target
         * for static methods. Any exception the invoked method throws reaches the caller wrapped
         * by reflection.
         */
        @JvmStatic
        fun invokeMethodOn(ownerClass: Class<*>, name: String, target: Any?, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
            val method = ownerClass.getMethod(name, *parameterTypes) ?: return null
            return method.invoke(target, *args)
        }

        @JvmStatic
        fun isDynamic(type: KotlinType): Boolean = type.unwrap() is DynamicType

        // Formats without ever failing: broken toString() calls and surplus arguments are tolerated
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // Each argument is first turned into its string form in place. Null becomes "null",
            // and a toString that throws is logged at WARNING and replaced by a marker with the
            // class name, identity hash and exception class.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // The initial capacity assumes about 16 characters per value on top of the template
            // length; it is only a sizing hint.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var i = 0
            // Fills placeholders from left to right with one value each, moving the cursor two
            // characters past each match, and stops early when the template has no more
            // placeholders.
            while (i < values.size) {
                val placeholderStart = template.indexOf("", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)
            // Values left over after the last placeholder are appended in brackets, so two extra
            // values 2 and 3 give " [2, 3]" at the end.
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i])
                for (rest in i + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[rest])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun navOptions(optionsBuilder: (NavOptionsBuilder) -> Unit): NavOptions {
            val builder = NavOptionsBuilder()
            optionsBuilder.invoke(builder)
            val animations = builder.anim
            val singleTop = builder.singleTop
            val popUpToId = builder.popUpToId
            val saveState = builder.saveState
            return NavOptions(
                singleTop, false, popUpToId, false, saveState,
                animations.enter, animations.exit, animations.popEnter, animations.popExit
            )
        }

        @JvmStatic
        fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
            modifier.then(PaddingModifier(start, top, end, bottom))

        // Bits of defaultsMask select which paddings fall back to zero
        @JvmStatic
        fun paddingWithMask(modifier: Modifier, start: Float, end: Float, bottom: Float, defaultsMask: Int): Modifier =
            padding(
                modifier,
                if ((defaultsMask and 1) != 0) 0f else start,
                if ((defaultsMask and 2) != 0) 0f else 0.0f,
                if ((defaultsMask and 4) != 0) 0f else end,
                if ((defaultsMask and 8) != 0) 0f else bottom
            )

        /**
         * Returns the same instance when neither side has annotations. Otherwise the given
         * annotations replace the type's own; they are not merged.
         */
        @JvmStatic
        fun withAnnotations(type: KotlinType, annotations: Annotations): KotlinType {
            if (type.annotations.isEmpty() && annotations.isEmpty()) {
                return type
            }
            return type.unwrap().replaceAnnotations(annotations)
        }

        // Keeps only the arguments whose constructors are substituted, the others become star projections
        @JvmStatic
        fun substitute(
            type: KotlinType,
            substitutor: TypeSubstitutor,
            substitutionMap: LinkedHashMap<TypeConstructor, *>,
            variance: Variance,
            visitedTypeParameters: Set<TypeParameterDescriptor>?
        ): KotlinType {
            val unwrapped = type.unwrap()
            val replaced = when (unwrapped) {
                is FlexibleType -> {
                    // For flexible types both bounds are rebuilt from the arguments of the
                    // original type, then joined into a new flexible type.
                    var lowerBound = unwrapped.lowerBound
                    if (lowerBound.constructor.parameters.isNotEmpty() && lowerBound.constructor.declarationDescriptor != null) {
                        lowerBound = lowerBound.replace(lowerBound.constructor.parameters.map { parameter ->
                            val argument = type.arguments.getOrNull(parameter.index)
                            if ((visitedTypeParameters != null && visitedTypeParameters.contains(parameter)) || argument == null ||
                                !substitutionMap.containsKey(argument.type.constructor)
                            ) StarProjectionImpl(parameter) else argument
                        })
                    }
                    var upperBound = unwrapped.upperBound
                    if (upperBound.constructor.parameters.isNotEmpty() && upperBound.constructor.declarationDescriptor != null) {
                        upperBound = upperBound.replace(upperBound.constructor.parameters.map { parameter ->
                            val argument = type.arguments.getOrNull(parameter.index)
                            if ((visitedTypeParameters != null && visitedTypeParameters.contains(parameter)) || argument == null ||
                                !substitutionMap.containsKey(argument.type.constructor)
                            ) StarProjectionImpl(parameter) else argument
                        })
                    }
                    KotlinTypeFactory.flexibleType(lowerBound, upperBound)
                }
                is SimpleType -> {
                    // Types whose constructor has no parameters or no declaration descriptor pass
                    // through unchanged.
                    if (unwrapped.constructor.parameters.isNotEmpty() && unwrapped.constructor.declarationDescriptor != null) {
                        unwrapped.replace(unwrapped.constructor.parameters.map { parameter ->
                            val argument = type.arguments.getOrNull(parameter.index)
                            if ((visitedTypeParameters != null && visitedTypeParameters.contains(parameter)) || argument == null ||
                                !substitutionMap.containsKey(argument.type.constructor)
                            ) StarProjectionImpl(parameter) else argument
                        })
                    } else {
                        unwrapped
                    }
                }
            }
            // inheritEnhancement carries over the enhancement of the unwrapped original before
            // substitution, and variance is passed to the substitutor as the position being
            // substituted.
            return substitutor.substitute(replaced.inheritEnhancement(unwrapped), variance)
        }

        @JvmStatic
        fun withStarArguments(type: KotlinType): UnwrappedType {
            val unwrapped = type.unwrap()
            val replaced = when (unwrapped) {
                is FlexibleType -> {
                    var lowerBound = unwrapped.lowerBound
                    if (lowerBound.constructor.parameters.isNotEmpty() && lowerBound.constructor.declarationDescriptor != null) {
                        lowerBound = lowerBound.replace(lowerBound.constructor.parameters.map { StarProjectionImpl(it) })
                    }
                    var upperBound = unwrapped.upperBound
                    if (upperBound.constructor.parameters.isNotEmpty() && upperBound.constructor.declarationDescriptor != null) {
                        upperBound = upperBound.replace(upperBound.constructor.parameters.map { StarProjectionImpl(it) })
                    }
                    KotlinTypeFactory.flexibleType(lowerBound, upperBound)
                }
                is SimpleType -> {
                    if (unwrapped.constructor.parameters.isNotEmpty() && unwrapped.constructor.declarationDescriptor != null) {
                        unwrapped.replace(unwrapped.constructor.parameters.map { StarProjectionImpl(it) })
                    } else {
                        unwrapped
                    }
                }
            }
            return replaced.inheritEnhancement(unwrapped)
        }

        @JvmStatic
        fun serializerForTypeInfo(typeInfo: TypeInfo, module: SerializersModule): KSerializer<*> {
            val kotlinType = typeInfo.kotlinType
            var serializer: KSerializer<*>?
            if (kotlinType != null) {
                serializer = if (kotlinType.arguments.isEmpty()) null else serializerByType(module, kotlinType, false)
                if (serializer != null) {
                    return serializer
                }
            }
            serializer = module.getContextual(typeInfo.type, emptyList())
            if (serializer != null) {
                val type = typeInfo.kotlinType
                // Both branches wrap the result when the Kotlin type is marked nullable, so
                // String? yields a nullable string serializer.
                if (type != null && type.isMarkedNullable) {
                    serializer = nullable(serializer)
                }
            } else {
                val kClass = typeInfo.type
                serializer = SerializerLookup.serializerOrNull(kClass) ?: SerializerErrors.serializerNotRegistered(kClass)
                val type = typeInfo.kotlinType
                if (type != null && type.isMarkedNullable) {
                    serializer = nullable(serializer)
                }
            }
            return serializer
        }

        @JvmStatic
        fun setPath(builder: URLBuilder, value: String) {
            val segments: List<String> = if (value.isBlank()) {
                emptyList()
            } else if (value == "/") {
                PathConstants.rootPath
            } else {
                value.split('/').toMutableList()
            }
            builder.encodedPathSegments = segments
        }

        /**
         * The writer must be flushed before the StringWriter is read, or buffered trace lines
         * could be missing from the result.
         */
        @JvmStatic
        fun stackTraceOf(e: Exception): String {
            var sw = StringWriter()

            var pw = PrintWriter(sw)

            e.printStackTrace(pw)

            pw.flush()

            return sw.toString()
        }

        /**
         * Codes 65 to 90 ('A' to 'Z') get 32 added, so 'Q' (81) becomes 'q' (113). Other ASCII
         * characters stay unchanged, and only non-ASCII characters go through
         * Character.toLowerCase.
         */
        @JvmStatic
        fun toLowerAscii(c: Char): Char {
            var code = c.code
            if (65 <= code && code < 91) {
                code = (code + 32).toChar().code
            } else if (code < 0 || code >= 128) {
                code = Character.toLowerCase(code.toChar()).code
            }
            return code.toChar()
        }

        // Parcel field header: the id sits in the low 16 bits, the payload size in the high 16 bits
        @JvmStatic
        fun writeBoolean(parcel: Parcel, id: Int, value: Boolean) {
            // 0x40000 puts the value 4 in the high half, which is the 4-byte payload that follows;
            // the boolean itself is stored as an int 1 or 0.
            parcel.writeInt(id or 0x40000)
            parcel.writeInt(if (value) 1 else 0)
        }

        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
            // A null bundle writes nothing at all, not even a header, so a reader sees the field
            // as absent. The other nullable writers below do the same.
            if (bundle == null) {
                return
            }
            val start = writeHeaderStart(parcel, id)
            parcel.writeBundle(bundle)
            writeHeaderEnd(parcel, start)
        }

        @JvmStatic
        fun writeBinder(parcel: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val start = writeHeaderStart(parcel, id)
            parcel.writeStrongBinder(binder)
            writeHeaderEnd(parcel, start)
        }

        /**
         * Thin factory that passes the element class and element serializer straight into the
         * array serializer.
         */
        @JvmStatic
        fun <T : Any, E : T?> createArraySerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): ReferenceArraySerializer<T, E> =
            ReferenceArraySerializer(kClass, elementSerializer)

        @JvmStatic
        fun writeInt(parcel: Parcel, id: Int, value: Int) {
            // Same header layout as writeBoolean, with a 4-byte payload.
            parcel.writeInt(id or 0x40000)
            parcel.writeInt(value)
        }

        @JvmStatic
        fun <K, V> createMapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): MapEntrySerializer<K, V> =
            MapEntrySerializer(keySerializer, valueSerializer)

        @JvmStatic
        fun writeLong(parcel: Parcel, id: Int, value: Long) {
            // 0x80000 records an 8-byte payload in the high half to match the long that follows.
            parcel.writeInt(id or 0x80000)
            parcel.writeLong(value)
        }

        @JvmStatic
        fun addSuppressedException(throwable: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
            // the identity check skips that case.
            if (throwable !== exception) {
                throwable.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) {
                return
            }
            val start = writeHeaderStart(parcel, id)
            // The parcelable writes its own contents; the surrounding header records how many
            // bytes it took.
            parcelable.writeToParcel(parcel, flags)
            writeHeaderEnd(parcel, start)
        }

        @JvmStatic
        fun asTypeProjection(type: KotlinType): TypeProjectionImpl = TypeProjectionImpl(type)

        @JvmStatic
        fun writeString(parcel: Parcel, id: Int, value: String?) {
            if (value == null) {
                return
            }
            val start = writeHeaderStart(parcel, id)
            parcel.writeString(value)
            writeHeaderEnd(parcel, start)
        }

        @JvmStatic
        fun writeParcelableArray(parcel: Parcel, id: Int, parcelables: Array<out Parcelable?>?, flags: Int) {
            if (parcelables == null) {
                return
            }
            val start = writeHeaderStart(parcel, id)
            val length = parcelables.size
            parcel.writeInt(length)
            for (index in 0 until length) {
                val parcelable = parcelables[index]
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeNestedParcelable(parcel, parcelable, flags)
                }
            }
            writeHeaderEnd(parcel, start)
        }

        @JvmStatic
        fun toTextValue(value: String): TextValue = TextValue(value)

        /**
         * Every element is cast to Parcelable, so any other element type throws
         * ClassCastException. Nested writes always use flags 0 here.
         */
        @JvmStatic
        fun writeParcelableList(parcel: Parcel, id: Int, list: List<*>?) {
            if (list == null) {
                return
            }
            val start = writeHeaderStart(parcel, id)
            val size = list.size
            parcel.writeInt(size)
            for (index in 0 until size) {
                val parcelable = list[index] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeNestedParcelable(parcel, parcelable, 0)
                }
            }
            writeHeaderEnd(parcel, start)
        }

        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        // Writes a header with a placeholder size and returns where the payload starts
        @JvmStatic
        fun writeHeaderStart(parcel: Parcel, id: Int): Int {
            // A high half of 0xFFFF marks that the size is stored in the next int rather than in
            // the header. That int is written as 0 here and later set by writeHeaderEnd, which
            // needs the returned position.
            parcel.writeInt(id or 0xffff0000.toInt())
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        // Goes back to fill in the payload size left open by writeHeaderStart
        @JvmStatic
        fun writeHeaderEnd(parcel: Parcel, start: Int) {
            val end = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        @JvmStatic
        fun writeNestedParcelable(parcel: Parcel, parcelable: Parcelable, flags: Int) {
            val lengthPosition = parcel.dataPosition()
            parcel.writeInt(1)
            val start = parcel.dataPosition()
            parcelable.writeToParcel(parcel, flags)
            val end = parcel.dataPosition()
            parcel.setDataPosition(lengthPosition)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, message: String) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Searches the type and its arguments at any depth for the constructor, so
         * List<Map<String, T>> contains T. Star projections and arguments whose declared parameter
         * is in visitedTypeParameters are not searched.
         */
        @JvmStatic
        fun containsTypeParameter(
            type: KotlinType,
            typeConstructor: TypeConstructor,
            visitedTypeParameters: Set<TypeParameterDescriptor>?
        ): Boolean {
            if (type.constructor == typeConstructor) {
                return true
            }
            val classifier = type.constructor.declarationDescriptor as? ClassifierDescriptorWithTypeParameters
            val typeParameters = classifier?.declaredTypeParameters
            return type.arguments.withIndex().any { (index, argument) ->
                val typeParameter = typeParameters?.getOrNull(index)
                val visited = typeParameter != null && visitedTypeParameters != null && visitedTypeParameters.contains(typeParameter)
                if (!visited && !argument.isStarProjection) {
                    containsTypeParameter(argument.type, typeConstructor, visitedTypeParameters)
                } else {
                    false
                }
            }
        }

        @JvmStatic
        fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val sourceInTargetUnits = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
            if (sourceInTargetUnits > 0L) {
                return value * sourceInTargetUnits
            }
            return value / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
        }

        @JvmStatic
        fun copyValueParameters(
            newValueParameters: ArrayList<ValueParameterData>,
            oldValueParameters: List<ValueParameterDescriptor>,
            newOwner: CallableDescriptor
        ): ArrayList<ValueParameterDescriptorImpl> {
            newValueParameters.size
            oldValueParameters.size
            // zip stops at the shorter list, so surplus entries on either side are dropped without
            // notice.
            val pairs = newValueParameters.zip(oldValueParameters)
            val copied = ArrayList<ValueParameterDescriptorImpl>(pairs.size)
            // Index, annotations, name, the inline flags and source come from the old parameter.
            // Type and default-value flag come from the new data.
            for ((data, oldParameter) in pairs) {
                val index = oldParameter.index
                val annotations = oldParameter.annotations
                val name = oldParameter.name
                val type = data.type
                val hasDefaultValue = data.hasDefaultValue
                val isCrossinline = oldParameter.isCrossinline
                val isNoinline = oldParameter.isNoinline
                // The vararg element type is computed again from the new array type, and only for
                // parameters that were varargs before.
                val varargElementType = if (oldParameter.varargElementType != null) {
                    DescriptorUtils.getModule(newOwner).builtIns.getArrayElementType(data.type)
                } else {
                    null
                }
                val source = oldParameter.source
                copied.add(
                    ValueParameterDescriptorImpl(
                        newOwner, null, index, annotations, name, type, hasDefaultValue,
                        isCrossinline, isNoinline, varargElementType, source
                    )
                )
            }
            return copied
        }

        // Bits of defaultsMask select which arguments take their default values
        @JvmStatic
        fun createTypeCheckerState(
            errorTypeEqualsToAnything: Boolean,
            stubTypeEqualsToAnything: Boolean,
            typeSystemContext: TypeSystemContext?,
            kotlinTypePreparator: KotlinTypePreparator?,
            kotlinTypeRefiner: KotlinTypeRefiner?,
            defaultsMask: Int
        ): TypeCheckerState {
            // Bit value 1 is not read, so the first flag is always taken as given. Each set bit
            // among 2, 4, 8 and 0x10 picks a default. When a bit is clear, the matching argument
            // must be non-null or !! throws. For example, mask 0x1C takes the default context,
            // preparator and refiner but keeps stubTypeEqualsToAnything.
            val stubTypeEquals = if ((defaultsMask and 2) != 0) true else stubTypeEqualsToAnything
            val context = if ((defaultsMask and 4) != 0) ClassicTypeSystem.context else typeSystemContext!!
            val preparator = if ((defaultsMask and 8) != 0) KotlinTypePreparator.Default else kotlinTypePreparator!!
            val refiner = if ((defaultsMask and 0x10) != 0) KotlinTypeRefiner.Default else kotlinTypeRefiner!!
            return TypeCheckerState(errorTypeEqualsToAnything, stubTypeEquals, context, preparator, refiner)
        }

        @JvmStatic
        fun createTypeProjection(type: KotlinType, projectionKind: Variance, typeParameter: TypeParameterDescriptor?): TypeProjectionImpl =
            TypeProjectionImpl(type, if (typeParameter?.variance == projectionKind) Variance.INVARIANT else projectionKind)

        @JvmStatic
        fun serializerForCollection(collection: Collection<*>, module: SerializersModule): KSerializer<*> {
            val elementSerializers = collection.filterNotNull().map { serializerForValue(it, module) }
            val distinctSerializers = elementSerializers.distinctBy { it.descriptor.serialName }
            if (distinctSerializers.size > 1) {
                error(
                    "Serializing collections of different element types is not yet supported. Selected serializers: " +
                        distinctSerializers.map { it.descriptor.serialName }
                )
            }
            val serializer = distinctSerializers.singleOrNull() ?: StringSerializer
            if (serializer.descriptor.isNullable) {
                return serializer
            }
            if (collection.any { it == null }) {
                return nullable(serializer)
            }
            return serializer
        }

        @JvmStatic
        fun encodeWithSerializer(json: Json, writer: JsonWriter, serializer: SerializationStrategy<Any?>, value: Any?) {
            // Encoding starts in object mode with one empty cache slot per write mode. The
            // pretty-print setting decides which composer formats the output.
            val mode = WriteMode.OBJ
            val modeReuseCache = arrayOfNulls<JsonEncoder>(WriteMode.values().size)
            val composer = if (json.configuration.prettyPrint) ComposerWithPrettyPrint(writer, json) else Composer(writer)
            StreamingJsonEncoder(composer, json, mode, modeReuseCache).encodeSerializableValue(serializer, value)
        }

        // Field number in the low bits, integer encoding signature in the high bits
        @JvmStatic
        fun getFieldTag(descriptor: SerialDescriptor, index: Int): Long {
            val annotations = descriptor.getElementAnnotations(index)
            var number = index + 1
            var type = ProtoIntegerType.DEFAULT
            for (position in annotations.indices) {
                val annotation = annotations[position]
                if (annotation is ProtoNumber) {
                    number = (annotation as ProtoNumber.Impl).number
                } else if (annotation is ProtoType) {
                    type = annotation.type
                }
            }
            return number.toLong() or type.`getSignature$kotlinx_serialization_protobuf`()
        }

        @JvmStatic
        fun getFieldNumber(descriptor: SerialDescriptor, index: Int, zeroBasedDefault: Boolean): Int {
            val annotations = descriptor.getElementAnnotations(index)
            for (position in annotations.indices) {
                val annotation = annotations[position]
                if (annotation is ProtoNumber) {
                    return (annotation as ProtoNumber.Impl).number
                }
            }
            return if (!zeroBasedDefault) index + 1 else index
        }

        /**
         * Adds each type parameter reached from the type to result, in discovery order. The base
         * type's own parameter is not added; its upper bounds are searched instead. Star
         * projections, visited parameters, already collected classifiers and the base constructor
         * itself are not searched, which keeps self-referencing bounds from looping forever.
         */
        @JvmStatic
        fun collectTypeVariables(
            type: KotlinType,
            baseType: SimpleType,
            result: LinkedHashSet<TypeParameterDescriptor>,
            visitedTypeParameters: Set<TypeParameterDescriptor>?
        ) {
            val classifier = type.constructor.declarationDescriptor
            if (classifier is TypeParameterDescriptor) {
                if (type.constructor != baseType.constructor) {
                    result.add(classifier)
                } else {
                    for (upperBound in classifier.upperBounds) {
                        collectTypeVariables(upperBound, baseType, result, visitedTypeParameters)
                    }
                }
            } else {
                val classifierWithParameters = type.constructor.declarationDescriptor as? ClassifierDescriptorWithTypeParameters
                val typeParameters = classifierWithParameters?.declaredTypeParameters
                var index = 0
                for (argument in type.arguments) {
                    val nextIndex = index + 1
                    val typeParameter = typeParameters?.getOrNull(index)
                    val visited = typeParameter != null && visitedTypeParameters != null && visitedTypeParameters.contains(typeParameter)
                    if (!visited && !argument.isStarProjection &&
                        !result.contains(argument.type.constructor.declarationDescriptor) &&
                        argument.type.constructor != baseType.constructor
                    ) {
                        collectTypeVariables(argument.type, baseType, result, visitedTypeParameters)
                    }
                    index = nextIndex
                }
            }
        }

        @JvmStatic
        fun toAuthorityString(builder: URLBuilder): String {
            val authority = StringBuilder()
            val userInfo = StringBuilder()
            val user = builder.encodedUser
            val password = builder.encodedPassword
            if (user != null) {
                userInfo.append(user)
                if (password != null) {
                    userInfo.append(':')
                    userInfo.append(password)
                }
                userInfo.append("@")
            }
            authority.append(userInfo.toString())
            authority.append(builder.host)
            val port = builder.port
            if (port != 0 && port != builder.protocol.defaultPort) {
                authority.append(":")
                authority.append(builder.port.toString())
            }
            return authority.toString()
        }

        @JvmStatic
        fun builtIns(type: KotlinType): KotlinBuiltIns = type.constructor.builtIns
    }

    /**
     * Failures are logged with level 5 and the exception text; nothing is rethrown.
     */
    override fun onFailure(e: Exception) {
        AssetPackLogging.logger.log(5, String.format("Could not sync active asset packs. %s", e))
    }

    /**
     * Only non-empty contents in the DATA_MATRIX format are accepted. Shape and size hints are
     * optional and limit which symbol is chosen. The steps run in a fixed order: encode to
     * codewords, pad to capacity, add error correction, place modules, add the patterns, then
     * scale.
     */
    override fun encode(contents: String, format: CodeFormat, hints: EnumMap<EncodeHint, *>): BitGrid {
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        if (format != CodeFormat.DATA_MATRIX) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format)
        }
        var shape = ShapeHint.FORCE_NONE
        var maxSize: SizeLimit? = null
        val requestedShape = hints[EncodeHint.DATA_MATRIX_SHAPE] as ShapeHint?
        if (requestedShape != null) {
            shape = requestedShape
        }
        var minSize = hints[EncodeHint.MIN_SIZE] as SizeLimit?
        if (minSize == null) {
            minSize = null
        }
        val requestedMaxSize = hints[EncodeHint.MAX_SIZE] as SizeLimit?
        if (requestedMaxSize != null) {
            maxSize = requestedMaxSize
        }
        // The array order fixes the mode numbers used below: 0 ASCII, 1 C40, 2 Text, 3 X12, 4
        // EDIFACT and 5 Base256.
        val encoders = arrayOf<ModeEncoder>(
            AsciiModeEncoder(), C40ModeEncoder(), TextModeEncoder(),
            X12ModeEncoder(), EdifactModeEncoder(), Base256ModeEncoder()
        )
        val context = EncodingContext(contents)
        context.shape = shape
        context.minSize = minSize
        context.maxSize = maxSize
        // Each matching branch writes one special codeword up front, marks two trailing characters
        // to skip and moves the position past seven leading characters.
        if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ec')
            context.skipAtEnd = 2
            context.pos += 7
        } else if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ed')
            context.skipAtEnd = 2
            context.pos += 7
        }
        var encoding = 0
        // Encoding starts in ASCII. Each encoder consumes input and can request a switch by
        // setting newEncoding, which is reset to -1 to mean no pending switch.
        while (context.hasMoreCharacters()) {
            encoders[encoding].encode(context)
            val newEncoding = context.newEncoding
            if (newEncoding >= 0) {
                context.newEncoding = -1
                encoding = newEncoding
            }
        }
        val codewordCount = context.codewordCount
        context.updateSymbolInfo(context.codewordCount)
        val capacity = context.symbolInfo.dataCapacity
        // When room is left and encoding ended in C40, Text or X12, codeword 254 returns to ASCII
        // before padding; ASCII, EDIFACT and Base256 endings get no such codeword.
        if (codewordCount < capacity && encoding != 0 && encoding != 5 && encoding != 4) {
            context.writeCodeword('\u00fe')
        }
        // Fill the remaining data capacity with pad codewords
        val codewords = context.codewords
        if (codewords.length < capacity) {
            // The first pad is always 129. Later pads are made from the 1-based position: at
            // length 10 the position is 11, 11 * 149 % 253 = 121, and 121 + 130 = 251, which stays
            // because it is not above 254.
            codewords.append('\u0081')
        }
        while (codewords.length < capacity) {
            var padCodeword = (codewords.length + 1) * 149 % 253 + 1 + 129
            if (padCodeword > 254) {
                padCodeword -= 254
            }
            codewords.append(padCodeword.toChar())
        }
        val encoded = context.codewords.toString()
        // The symbol is looked up again for the padded length under the same hints, and its
        // capacity must equal that length exactly.
        val symbolInfo = SymbolInfo.lookup(encoded.length, shape, minSize, maxSize)
        val length = encoded.length
        val dataCapacity = symbolInfo.dataCapacity
        if (length != dataCapacity) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }

        // Append the error correction codewords, interleaved when the symbol has several blocks
        val builder = StringBuilder(dataCapacity + symbolInfo.errorCodewords)
        builder.append(encoded)
        val blockCount = symbolInfo.interleavedBlockCount
        // A single block gets its error correction appended directly after the data.
        if (blockCount == 1) {
            builder.append(ErrorCorrection.encodeBlock(symbolInfo.errorCodewords, encoded))
        } else {
            // Extending the length to the full capacity lets the error codewords be set in place
            // by index. Data codeword i belongs to block i % blockCount, and block b's error
            // codewords go to dataCapacity + b, then every blockCount positions after that.
            builder.setLength(builder.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            val startPositions = IntArray(blockCount)
            for (block in 0 until blockCount) {
                dataSizes[block] = symbolInfo.getDataLengthForInterleavedBlock(block + 1)
                errorSizes[block] = symbolInfo.rsBlockError
                startPositions[block] = 0
                if (block > 0) {
                    startPositions[block] = startPositions[block - 1] + dataSizes[block]
                }
            }
            for (block in 0 until blockCount) {
                val blockData = StringBuilder(dataSizes[block])
                var dataIndex = block
                while (dataIndex < symbolInfo.dataCapacity) {
                    blockData.append(encoded[dataIndex])
                    dataIndex += blockCount
                }
                val errorCorrection = ErrorCorrection.encodeBlock(errorSizes[block], blockData.toString())
                var errorIndex = block
                var position = 0
                while (errorIndex < errorSizes[block] * blockCount) {
                    builder.setCharAt(symbolInfo.dataCapacity + errorIndex, errorCorrection[position])
                    errorIndex += blockCount
                    position++
                }
            }
        }

        // Place the codewords into the module grid
        val placement = ModulePlacement(
            builder.toString(),
            symbolInfo.horizontalDataRegions * symbolInfo.matrixWidth,
            symbolInfo.verticalDataRegions * symbolInfo.matrixHeight
        )
        // Placement follows the standard's diagonal zigzag, starting at row 4, column 0. pos
        // counts codewords placed, and the last placeModule argument numbers the bit within the
        // codeword from 1 to 8.
        var col = 0
        var pos = 0
        var row = 4
        while (true) {
            var cornerRow = placement.rowCount
            // Each of the four corner patterns fires only at its own starting position and grid
            // width, and puts one codeword's eight bits at fixed cells that wrap across the grid
            // edges.
            if (row == cornerRow && col == 0) {
                cornerRow--
                placement.placeModule(cornerRow, 0, pos, 1)
                placement.placeModule(placement.rowCount - 1, 1, pos, 2)
                placement.placeModule(placement.rowCount - 1, 2, pos, 3)
                placement.placeModule(0, placement.columnCount - 2, pos, 4)
                placement.placeModule(0, placement.columnCount - 1, pos, 5)
                placement.placeModule(1, placement.columnCount - 1, pos, 6)
                placement.placeModule(2, placement.columnCount - 1, pos, 7)
                placement.placeModule(3, placement.columnCount - 1, pos, 8)
                pos++
            }
            var secondCornerRow = placement.rowCount
            if (row == secondCornerRow - 2 && col == 0 && placement.columnCount % 4 != 0) {
                secondCornerRow -= 3
                placement.placeModule(secondCornerRow, 0, pos, 1)
                placement.placeModule(placement.rowCount - 2, 0, pos, 2)
                placement.placeModule(placement.rowCount - 1, 0, pos, 3)
                placement.placeModule(0, placement.columnCount - 4, pos, 4)
                placement.placeModule(0, placement.columnCount - 3, pos, 5)
                placement.placeModule(0, placement.columnCount - 2, pos, 6)
                placement.placeModule(0, placement.columnCount - 1, pos, 7)
                placement.placeModule(1, placement.columnCount - 1, pos, 8)
                pos++
            }
            var thirdCornerRow = placement.rowCount
            if (row == thirdCornerRow - 2 && col == 0 && placement.columnCount % 8 == 4) {
                thirdCornerRow -= 3
                placement.placeModule(thirdCornerRow, 0, pos, 1)
                placement.placeModule(placement.rowCount - 2, 0, pos, 2)
                placement.placeModule(placement.rowCount - 1, 0, pos, 3)
                placement.placeModule(0, placement.columnCount - 2, pos, 4)
                placement.placeModule(0, placement.columnCount - 1, pos, 5)
                placement.placeModule(1, placement.columnCount - 1, pos, 6)
                placement.placeModule(2, placement.columnCount - 1, pos, 7)
                placement.placeModule(3, placement.columnCount - 1, pos, 8)
                pos++
            }
            var fourthCornerRow = placement.rowCount
            if (row == fourthCornerRow + 4 && col == 2 && placement.columnCount % 8 == 0) {
                fourthCornerRow--
                placement.placeModule(fourthCornerRow, 0, pos, 1)
                placement.placeModule(placement.rowCount - 1, placement.columnCount - 1, pos, 2)
                placement.placeModule(0, placement.columnCount - 3, pos, 3)
                placement.placeModule(0, placement.columnCount - 2, pos, 4)
                placement.placeModule(0, placement.columnCount - 1, pos, 5)
                placement.placeModule(1, placement.columnCount - 3, pos, 6)
                placement.placeModule(1, placement.columnCount - 2, pos, 7)
                placement.placeModule(1, placement.columnCount - 1, pos, 8)
                pos++
            }
            // Sweep up and to the right
            do {
                // A negative cell is still empty, so only free cells get the next codeword in the
                // standard's eight-module shape; positions outside the grid are skipped.
                if (row < placement.rowCount && col >= 0 && placement.bits[placement.columnCount * row + col] < 0) {
                    placement.placeUtah(row, col, pos)
                    pos++
                }
                row -= 2
                col += 2
            } while (row >= 0 && col < placement.columnCount)
            // Moving one row down and three columns right starts the next diagonal, which is
            // walked the other way.
            row++
            col += 3
            // Sweep down and to the left
            var rowCount: Int
            do {
                if (row >= 0) {
                    val columnCount = placement.columnCount
                    if (col < columnCount && placement.bits[columnCount * row + col] < 0) {
                        placement.placeUtah(row, col, pos)
                        pos++
                    }
                }
                row += 2
                col -= 2
                rowCount = placement.rowCount
            } while (row < rowCount && col >= 0)
            // Three rows down and one column right starts the next upward diagonal. The loop ends
            // only once both row and column have passed the grid.
            row += 3
            col++
            if (row >= rowCount) {
                val columnCount = placement.columnCount
                if (col >= columnCount) {
                    // Fill the lower right corner when it was left untouched
                    val bits = placement.bits
                    // If the bottom-right cell was never filled, it and the cell diagonally
                    // above-left are set to 1 as fixed filler.
                    if (bits[(rowCount - 1) * columnCount + (columnCount - 1)] < 0) {
                        val one = 1.toByte()
                        bits[(rowCount - 1) * columnCount + (columnCount - 1)] = one
                        bits[(rowCount - 2) * columnCount + (columnCount - 2)] = one
                    }

                    // Build the symbol with its finder and timing patterns around each data region
                    val dataWidth = symbolInfo.horizontalDataRegions * symbolInfo.matrixWidth
                    val dataHeight = symbolInfo.verticalDataRegions * symbolInfo.matrixHeight
                    // The symbol is taller than the data by two rows per vertical region, one for
                    // each region's top and bottom pattern row.
                    val symbol = ByteGrid(
                        symbolInfo.symbolWidth,
                        symbolInfo.verticalDataRegions * symbolInfo.matrixHeight + (symbolInfo.verticalDataRegions shl 1)
                    )
                    var symbolY = 0
                    for (y in 0 until dataHeight) {
                        // Above each region, a row alternates across the full symbol width,
                        // starting dark at x = 0.
                        if (y % symbolInfo.matrixHeight == 0) {
                            var symbolX = 0
                            for (x in 0 until symbolInfo.symbolWidth) {
                                symbol.set(symbolX, symbolY, x % 2 == 0)
                                symbolX++
                            }
                            symbolY++
                        }
                        var symbolX = 0
                        for (x in 0 until dataWidth) {
                            // Each region row starts with a dark left column and ends with a right
                            // column that alternates by row, dark on even y.
                            if (x % symbolInfo.matrixWidth == 0) {
                                symbol.set(symbolX, symbolY, true)
                                symbolX++
                            }
                            symbol.set(symbolX, symbolY, placement.bits[placement.columnCount * y + x].toInt() == 1)
                            symbolX++
                            val matrixWidth = symbolInfo.matrixWidth
                            if (x % matrixWidth == matrixWidth - 1) {
                                symbol.set(symbolX, symbolY, y % 2 == 0)
                                symbolX++
                            }
                        }
                        symbolY++
                        val matrixHeight = symbolInfo.matrixHeight
                        // Below each region, a solid dark row across the full width finishes the
                        // finder pattern.
                        if (y % matrixHeight == matrixHeight - 1) {
                            var borderX = 0
                            for (x in 0 until symbolInfo.symbolWidth) {
                                symbol.set(borderX, symbolY, true)
                                borderX++
                            }
                            symbolY++
                        }
                    }

                    // Scale the symbol into a 200 x 200 output when it fits
                    val inputWidth = symbol.width
                    val inputHeight = symbol.height
                    // The scale factor is the largest whole multiple that fits. A 14-module symbol
                    // gives min(200 / 14, 200 / 14) = 14, so it fills 196 pixels with 2 pixels of
                    // padding on each side.
                    val outputWidth = Math.max(200, inputWidth)
                    val outputHeight = Math.max(200, inputHeight)
                    val multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight)
                    var leftPadding = (outputWidth - inputWidth * multiple) / 2
                    var topPadding = (outputHeight - inputHeight * multiple) / 2
                    val output: BitGrid
                    // A symbol larger than 200 in either direction is copied at its own size with
                    // no padding.
                    if (200 >= inputHeight && 200 >= inputWidth) {
                        output = BitGrid(200, 200)
                    } else {
                        output = BitGrid(inputWidth, inputHeight)
                        leftPadding = 0
                        topPadding = 0
                    }
                    val size = output.bits.size
                    // All output bits are cleared before the dark modules are drawn.
                    for (index in 0 until size) {
                        output.bits[index] = 0
                    }
                    var inputY = 0
                    while (inputY < inputHeight) {
                        var outputX = leftPadding
                        var inputX = 0
                        while (inputX < inputWidth) {
                            // Each dark module fills a multiple-by-multiple square. topPadding
                            // serves as the running output row and moves down by one square per
                            // input row.
                            if (symbol.get(inputX, inputY).toInt() == 1) {
                                output.setRegion(outputX, topPadding, multiple, multiple)
                            }
                            inputX++
                            outputX += multiple
                        }
                        inputY++
                        topPadding += multiple
                    }
                    return output
                }
            }
        }
    }

    /**
     * Each call returns a new empty TreeSet using natural ordering, so the elements added later
     * must be mutually comparable.
     */
    override fun create(): Any = TreeSet<Any>()

    /**
     * Reads the registry's current entry at call time and returns its value.
     */
    override fun get(): Any? = FlagRegistry.instance.current().value()

    override fun onView(view: View) {}

    override fun run() {}
}
