/*
 * Shifts CRTE depth values between two forms by a delta computed from bc and the landing angle,
 * snapping results to a 25 grid. The To5 path subtracts the delta, rounds, then adds 25, and the
 * To6 path adds the delta, rounds, then subtracts 25. An rzD2 of 0 stays 0, and the other fields
 * are copied unchanged.
 */
package com.evmeza.app.crtlensselector.utils

import com.evmeza.app.crtlensselector.models.CRTE
import kotlin.math.sqrt

object BozdConvertUtils {

    fun convertRZDTo5(bc: Int, rzd1: Int, lza1: Int): Int {
        val rzd = getDeltaRzd(bc, lza1)
        return neaten(rzd1 - rzd, 25)
    }

    fun convertCRTETo5(crte: CRTE): CRTE {
        val newCrte = CRTE()
        val newRzd1 = convertRZDTo5(crte.bc, crte.rzD1, crte.lza)

        newCrte.bc = crte.bc
        newCrte.rzD1 = newRzd1 + 25
        newCrte.lza = crte.lza
        newCrte.rzD2 = if (crte.rzD2 == 0) 0 else convertRZDTo5(crte.bc, crte.rzD2, crte.lza) + 25
        newCrte.lzA2 = crte.lzA2
        return newCrte
    }

    fun convertRZDTo6(bc: Int, rzd1: Int, lza1: Int): Int {
        val rzd = getDeltaRzd(bc, lza1)
        return neaten(rzd1 + rzd, 25)
    }

    fun convertCRTETo6(crte: CRTE): CRTE {
        val newCrte = CRTE()
        val newRzd1 = convertRZDTo6(crte.bc, crte.rzD1, crte.lza)

        newCrte.bc = crte.bc
        newCrte.rzD1 = newRzd1 - 25
        newCrte.lza = crte.lza
        newCrte.rzD2 = if (crte.rzD2 == 0) 0 else convertRZDTo6(crte.bc, crte.rzD2, crte.lza) - 25
        newCrte.lzA2 = crte.lzA2
        return newCrte
    }

    private fun getDeltaRzd(bc: Int, lza1: Int): Int {
        // With bc 80, d is 8 and d1 is 64, giving sqrt(55) - sqrt(57.75) plus half the angle's
        // tangent, scaled by 1000 and truncated toward zero.
        val d = bc * 0.1
        val d1 = d * d
        return ((sqrt(d1 - 9) - sqrt(d1 - 6.25) + kotlin.math.tan(lza1 * Math.PI / 180) * 0.5) * 1000).toInt()
    }

    private fun neaten(rzd: Int, step: Int): Int {
        // floorMod keeps the remainder non-negative, so with step 25, 38 rounds to 50, 37 rounds
        // to 25 and -13 rounds to -25.
        val mod = Math.floorMod(rzd, step)
        return if (mod > step * 0.5) {
            rzd + (step - mod)
        } else {
            rzd - mod
        }
    }
}
