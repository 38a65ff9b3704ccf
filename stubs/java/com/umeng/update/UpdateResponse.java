/*
 * Stands in for the Umeng update service's reply (the service is not rebuilt).
 */
package com.umeng.update;

public class UpdateResponse {
}
