/*
 * Converts ThemeExtension to and from a kotlinx.serialization structure with the elements meta,
 * dependencies and themes. Encoding hands every field write to ThemeExtension.writeSelf. Decoding
 * reads elements in whatever order the input gives and marks each one it sees as a bit in a mask.
 * It then passes the mask and the values to the ThemeExtension constructor.
 */
package app.theme3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import notes.NoteDraft
import notes.NoteDraftSerializer

public object ThemeExtensionSerializer: GeneratedSerializer<ThemeExtension> {
  /**
   * The order of addElement fixes the indices 0, 1 and 2 used by deserialize and childSerializers;
   * only dependencies is flagged optional.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ime.extension.theme", ThemeExtensionSerializer, 3).apply {
        addElement("meta", false)
        addElement("dependencies", true)
        addElement("themes", false)
    }

  public override fun serialize(encoder: Encoder, `value`: ThemeExtension): Unit {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    ThemeExtension.writeSelf(value, output, descriptor)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): ThemeExtension {
    val descriptor = descriptor
    // Bit i is set once element i is read; for example, input with meta and themes but no
    // dependencies gives 0b101 = 5.
    var seen0 = 0
    var local0: NoteDraft? = null
    var local1: List<String>? = null
    var local2: List<Theme>? = null
    val composite = decoder.beginStructure(descriptor)
    val serde = ThemeExtension.lazySerializers()
    loop@ while(true) {
      // A result of -1 ends the loop, and any index above 2 throws UnknownFieldException.
      val it = composite.decodeElementIndex(descriptor)
      when(it) {
        -1 -> break@loop
        0 -> {
          local0 = composite.decodeSerializableElement(descriptor, 0, NoteDraftSerializer, local0)
          seen0 = seen0 or (0x1 shl 0)
        }
        1 -> {
          local1 = composite.decodeNullableSerializableElement(descriptor, 1, serde[1].value, local1)
          seen0 = seen0 or (0x1 shl 1)
        }
        2 -> {
          local2 = composite.decodeSerializableElement(descriptor, 2, serde[2].value, local2)
          seen0 = seen0 or (0x1 shl 2)
        }
        else -> throw UnknownFieldException(it)
      }
    }
    composite.endStructure(descriptor)
    return ThemeExtension(seen0, local0, local1, local2)
  }

  public override fun childSerializers(): Array<KSerializer<*>> {
    val serde = ThemeExtension.lazySerializers()

    // The order and nullability here must match the descriptor; dependencies is nullable, as it is
    // in deserialize.
    return arrayOf<KSerializer<*>>(NoteDraftSerializer, serde[1].value.nullable, serde[2].value)
  }
}
