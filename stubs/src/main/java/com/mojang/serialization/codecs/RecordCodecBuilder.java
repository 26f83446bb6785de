// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder (host type, not rebuilt).
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
