package com.wellaro.android.keyboard

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * Starts the keyboard service the manifest declares on [editor], as the system does: input start, input view,
 * input view start. The engine loads the language packs of [locales] from the files dir, so they are written first.
 * [beforeInput] runs once the service is created, before the input starts.
 */
fun startKeyboardOnEditor(
    app: Application, editor: EditText, locales: List<String> = listOf("en-US"), beforeInput: () -> Unit = {},
): LatinIME {
    for (locale in locales) {
        File(app.filesDir, "Resources").apply { mkdirs() }
            .resolve("resourceArchive-$locale.jet").writeText("version=1\nlayouts=QWERTY\n")
    }
    val declared = app.packageManager.queryIntentServices(
        Intent("android.view.InputMethod").setPackage(app.packageName), 0).single().serviceInfo
    assertEquals(Manifest.permission.BIND_INPUT_METHOD, declared.permission)
    val service = Robolectric.buildService(Class.forName(declared.name).asSubclass(LatinIME::class.java)).create().get()
    beforeInput()
    val info = EditorInfo()
    service.temporaryInputConnection = editor.onCreateInputConnection(info)
    ReflectionHelpers.setField(service, "mInputEditorInfo", info)
    service.onStartInput(info, false)
    service.setInputView(service.onCreateInputView())
    service.onStartInputView(info, false)
    ShadowLooper.idleMainLooper()
    return service
}
