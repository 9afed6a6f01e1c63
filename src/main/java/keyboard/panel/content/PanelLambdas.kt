/*
 * Holds one shared lambda, built from NextButtonContent on first access to this object.
 */
package keyboard.panel.content

import lg.s_2

internal object PanelLambdas {
    val nextButtonLambda = s_2.B(-985537615, NextButtonContent, false)
}
