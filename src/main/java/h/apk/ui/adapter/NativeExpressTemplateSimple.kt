/*
 * Creates the express-style native ad view for a provider key. Only the GDT key is handled, so
 * Baidu or any other key throws an exception.
 */
package h.apk.ui.adapter

import com.ifmvo.togetherad.core.custom.express.BaseNativeExpressTemplate
import com.ifmvo.togetherad.core.custom.express.BaseNativeExpressView
import com.ifmvo.togetherad.gdt.native_.express.NativeExpressViewGdt

import h.apk.app.AdProviderType

class NativeExpressTemplateSimple : BaseNativeExpressTemplate() {

    override fun getNativeExpressView(adProviderType: String): BaseNativeExpressView {
        return when (adProviderType) {
            // The enum string is compared exactly and case-sensitively, so callers must pass "gdt"
            // and not "GDT".
            AdProviderType.GDT.type -> NativeExpressViewGdt()  //GDT
            else -> throw Exception("模板配置错误")
        }
    }
}
