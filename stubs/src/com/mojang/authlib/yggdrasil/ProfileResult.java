package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfile;

/** Stand-in for authlib's ProfileResult: the answer of a profile lookup. */
public record ProfileResult(GameProfile profile) {
}
