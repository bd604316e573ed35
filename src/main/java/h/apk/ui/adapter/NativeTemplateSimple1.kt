/*
 * Creates the Simple1-style native ad view for a provider key. GDT and Baidu each get a new view
 * object on every call, and any other key reaches the throwing branch.
 */
package h.apk.ui.adapter

import com.ifmvo.togetherad.baidu.native_.view.NativeViewBaiduSimple1
import com.ifmvo.togetherad.core.custom.native_.BaseNativeTemplate
import com.ifmvo.togetherad.core.custom.native_.BaseNativeView
import com.ifmvo.togetherad.gdt.native_.view.NativeViewGdtSimple1

import h.apk.app.AdProviderType

/**
 * 自定义的模板
 * 根据传入的广告服务商标识，返回对应的广告View
 */
class NativeTemplateSimple1 : BaseNativeTemplate() {

    override fun getNativeView(adProviderType: String): BaseNativeView {
        // Keys are compared case-sensitively with the enum strings, so "BAIDU" in capitals falls
        // to the exception branch.
        return when (adProviderType) {
            AdProviderType.GDT.type -> NativeViewGdtSimple1()     //GDT
            AdProviderType.BAIDU.type -> NativeViewBaiduSimple1() //Baidu
            else -> throw Exception("模板配置错误")
        }
    }
}
