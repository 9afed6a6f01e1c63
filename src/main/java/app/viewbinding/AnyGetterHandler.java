/*
 * Feeds the value returned by a bean's any-getter into a deserializer. applyAnyGetter reads the
 * value through the accessor and reports any non-Map result through the error reporter. A map then
 * goes to the map deserializer when one was set, and otherwise to the general value deserializer.
 * The four fields are untyped and cast where they are used; the view constructor fills the same
 * fields with views instead.
 */
package app.viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import containers.MapDeserializer;

import java.util.Map;

import mapping.Deserializer;
import mapping.ErrorReporter;
import mapping.PropertyInfo;

import members.PropertyAccessor;

import output.Context2;

public final class AnyGetterHandler {
    public final Object property;
    public Object valueHandler;
    public final Object accessor;
    public Object mapHandler;

    public AnyGetterHandler(LinearLayout rootLayout, AppCompatImageView imageView, LinearLayout innerLayout, TextView textView) {
        this.property = rootLayout;
        this.valueHandler = imageView;
        this.accessor = innerLayout;
        this.mapHandler = textView;
    }

    public final void applyAnyGetter(Context2 ctxt, ErrorReporter errHandler, Object bean) {
        // A null value is skipped silently; only a non-null value that is not a Map gets reported.
        Object ob = ((PropertyAccessor) this.accessor).read(bean);
        if (ob == null) {
            return;
        }
        if (!(ob instanceof Map)) {
            errHandler.report(((PropertyInfo) this.property).getType(), String.format("Value returned by 'any-getter' %s() not java.util.Map but %s", ((PropertyAccessor) this.accessor).getterName(), ob.getClass().getName()));
            // If report returns, throw null still ends the call with a NullPointerException, so a
            // non-Map value never reaches either deserializer.
            throw null;
        }
        MapDeserializer mapDeserializer = (MapDeserializer) this.mapHandler;
        // mapHandler is set only when the constructor's deserializer was a MapDeserializer;
        // otherwise it stays null and the else branch runs.
        if (mapDeserializer != null) {
            mapDeserializer.deserializeInto((Map) ob, ctxt, errHandler);
        } else {
            ((Deserializer) this.valueHandler).deserialize(ctxt, errHandler, ob);
        }
    }

    public AnyGetterHandler(PropertyInfo.ConfigHolder typeDesc, PropertyAccessor accessor, Deserializer valueDeser) {
        this.accessor = accessor;
        this.property = typeDesc;
        this.valueHandler = valueDeser;
        if (valueDeser instanceof MapDeserializer) {
            this.mapHandler = (MapDeserializer) valueDeser;
        }
    }
}
