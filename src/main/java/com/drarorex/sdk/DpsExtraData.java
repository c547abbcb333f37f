package com.drarorex.sdk;

/**
 * DPS data a game may submit; no channel here reads any field of it.
 */
public class DpsExtraData {
}
