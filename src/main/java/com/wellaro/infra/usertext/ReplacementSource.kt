/*
 * Labels where a text replacement came from as a sealed hierarchy, so a when over it can be
 * exhaustive; Fsr cases also carry a long-rewrite flag.
 */
package com.wellaro.infra.usertext

import r6.fWG.fzzJDKD

sealed interface ReplacementSource {

    /**
     * AndroidGo is not sealed, so a when over it needs an else branch.
     */
    interface AndroidGo : ReplacementSource {
        data object Selection: AndroidGo
        data object IA: AndroidGo
        data object QuickReply: AndroidGo
    }

    sealed interface Alert : ReplacementSource {
        /**
         * Subclasses override this in their constructors so that the data-class equals and copy
         * include it.
         */
        sealed class Fsr(
            open val isLongRewriteCategory: Boolean
        ): Alert {

            data class IsUnder30Chars(override val isLongRewriteCategory: Boolean): Fsr(
                isLongRewriteCategory
            ) {
                /**
                 * Only this bucket replaces the generated toString.
                 */
                override fun toString(): String = "${fzzJDKD.caaP}$isLongRewriteCategory)"
            }
            data class Is31To100Chars(override val isLongRewriteCategory: Boolean): Fsr(
                isLongRewriteCategory
            )
            data class Is101To200Chars(override val isLongRewriteCategory: Boolean): Fsr(
                isLongRewriteCategory
            )
            data class IsBeyond200Chars(override val isLongRewriteCategory: Boolean): Fsr(
                isLongRewriteCategory
            )
        }

        data object Inline: Alert

        data object Revision: Alert
    }
}
