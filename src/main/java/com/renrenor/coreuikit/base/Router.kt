package com.renrenor.coreuikit.base

/**
 * Marks a feature's navigation entry point.
 */
interface Router
