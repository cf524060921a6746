/*
 * Serves as a one-argument drawing callback whose branch is fixed by kind. Kind 0 packs an offset,
 * size and corner from drawScope.i(), each widened by a margin of a0(7f) times scale, and hands
 * them to E0.d_2.m0. Any other kind turns every stroke that has points from HandwritingSession
 * into a path and hands it to E0.d_2.t with one shared stroke value. The argument must be an
 * E0.d_2, or the cast throws.
 */
package app.grammar

import app.handwriting.HandwritingSession

class PromptCanvasDrawer(@JvmField val scale: Float, @JvmField val kind: Int, @JvmField val color: Long) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when (kind) {
      0 ->
        {
          val drawScope = p1 as E0.d_2
          val shadowRadius = drawScope.a0(7f)
          val extra = shadowRadius*scale
          // The factor is (1 - scale)*0.35, so scale 0 gives 0.35, scale 0.5 gives 0.175 and scale
          // 1 gives 0.
          val shadowColor = C0.t_2.c((1.0f - scale)*0.35f, color)
          val shadowOffset = -extra
          // Offset, size and corner radius are each packed as two float bit patterns in one long.
          val topLeft = (shadowOffset.toRawBits().toLong() shl 32) or (shadowOffset.toRawBits().toLong() and 0xffffffffL)
          val width = Float.fromBits((drawScope.i() shr 32).toInt())
          val grow = extra*2.0f
          // The offset moves up and left by extra, so each dimension grows by extra on both sides,
          // which is why grow is twice extra.
          val height = Float.fromBits((drawScope.i() and 0xffffffffL).toInt()) + grow
          val size = (height.toRawBits().toLong() and 0xffffffffL) or ((width + grow).toRawBits().toLong() shl 32)
          // Half the low-half value plus extra; for example, a low half of 40 and an extra of 3
          // give 23.
          val corner = Float.fromBits((drawScope.i() and 0xffffffffL).toInt())/2.0f + extra
          val cornerRadius = (corner.toRawBits().toLong() shl 32) or (corner.toRawBits().toLong() and 0xffffffffL)
          E0.d_2.m0(drawScope, shadowColor, topLeft, size, cornerRadius, null, 0.0f, 240)
          return Unit
        }
      else ->
        {
          val drawScope = p1 as E0.d_2
          HandwritingSession.getRevision()
          // Built once per call and reused for every stroke drawn below.
          val stroke = E0.h_2(scale, 0.0f, 1, 1, null, 18)
          val iterator = HandwritingSession.getStrokes().listIterator()
          while (iterator.hasNext()) {
            val s = iterator.next()
            val pointCount = s.getXs().getSize()
            if (pointCount != 0) {
              val path = C0.k.a()
              path.g(s.getXs().get(0), s.getYs().get(0))
              run {
                var pt = 1
                while (pt < pointCount) {
                  path.f(s.getXs().get(pt), s.getYs().get(pt))
                  pt++
                }
              }
              // isRecognizing is checked before isUnderneath. If C0.t_2.e(color) returns 0.8, an
              // underneath stroke gets 0.24.
              val base = if (s.isRecognizing()) 0.35f else if (s.isUnderneath()) 0.3f else 1.0f
              val alpha = C0.t_2.e(color)*base
              E0.d_2.t(drawScope, path, C0.t_2.c(alpha, color), stroke, 52)
            }
          }
          return Unit
        }
    }
  }
}
