package com.dalvolin.service.network

/**
 * Marks a service method whose request needs the signed-in user's token.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthCheckAnnot
