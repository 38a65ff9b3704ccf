package com.brabevex.app;

/**
 * The type of ShareToActivity.shareResultHolder, a field nothing uses.
 */
class ShareResultHolder {
}
