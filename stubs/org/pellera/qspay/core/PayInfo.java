// Plain stand-in for the payment SDK's PayInfo (not served here, not rebuilt).
package org.pellera.qspay.core;

/**
 * The order data a channel's payment needs; each channel has its own kind.
 */
public interface PayInfo {
}
