package com.drarorex.sdk;

/**
 * One product of a product query; no channel here fills it.
 */
public class ProductQueryResult {
}
