package org.pellera.qspay.core;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689821;
    }

    public static final class style {
        private style() {
        }

        public static final int UPPay = 2131755576;
    }
}
