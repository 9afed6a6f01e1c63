package spell;

import android.util.Log;

import com.wellaro.mobile.libmspell.MobileSpellJNI;
import com.wellaro.mobile.libmspell.PName;
import com.wellaro.mobile.libmspell.Replacement;
import com.wellaro.mobile.libmspell.ReplacementList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Maps {@link Replacement} to {@link SpellReplacement}. */
public final class ReplacementMapper {

    /**
     * Converts each native replacement and drops those whose type has no matching ReplacementType.
     * The result is never null. An empty input gives an immutable empty list.
     */
    public static List<SpellReplacement> toReplacements(ReplacementList replacementList) {
        if (replacementList.isEmpty()) {
            return Collections.emptyList();
        }


        List<SpellReplacement> replacements = new ArrayList<>();
        for (Replacement replacement : replacementList) {
            SpellReplacement mapped = null;
            int type = Replacement.Type.swigToEnum(MobileSpellJNI.Replacement_type_get(replacement.swigCPtr, replacement)).ordinal();
            // Types are matched by ordinal. A native type past the last ReplacementType is logged
            // and dropped instead of indexing out of range.
            if (type >= SpellReplacement.ReplacementType.values().length) {
                Log.e("Replacements", "Invalid Replacement type: " + Replacement.Type.swigToEnum(MobileSpellJNI.Replacement_type_get(replacement.swigCPtr, replacement)).toString());
            } else {
                // The native offsets are narrowed to int with a plain cast.
                int beginIndex = (int) MobileSpellJNI.Replacement_begin_get(replacement.swigCPtr, replacement);
                int endIndex = (int) MobileSpellJNI.Replacement_end_get(replacement.swigCPtr, replacement);
                double confidence = MobileSpellJNI.Replacement_confidence_get(replacement.swigCPtr, replacement);
                MobileSpellJNI.Replacement_similarity_get(replacement.swigCPtr, replacement);
                String replacementText = MobileSpellJNI.Replacement_replacement_get(replacement.swigCPtr, replacement);
                String title = MobileSpellJNI.Replacement_title_get(replacement.swigCPtr, replacement);
                long pnamePtr = MobileSpellJNI.Replacement_pname_get(replacement.swigCPtr, replacement);
                PName pname = pnamePtr == 0 ? null : new PName(pnamePtr);
                String pNameStr = pname.toString();
                // This is the same ordinal the range check above accepted, so the array index is
                // in bounds.
                SpellReplacement.ReplacementType replacementType = SpellReplacement.ReplacementType.values()[Replacement.Type.swigToEnum(MobileSpellJNI.Replacement_type_get(replacement.swigCPtr, replacement)).ordinal()];
                mapped = new SpellReplacement(beginIndex, endIndex, confidence, replacementText, title, pNameStr, replacementType);
            }
            // mapped stays null only for replacements skipped because of their type.
            if(mapped != null){
                replacements.add(mapped);
            }
        }
        return replacements;
    }

}
