package com.renrenor.coreuikit.utils.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats this date with [format], e.g. "dd/MM/yyyy" gives "31/12/2020".
 */
fun Date.parseTo(format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(this)
