/*
 * Checks maskSensitiveData on JSON, query strings and header lines. Credential values become
 * ****** only when the whole key matches, so "monkey" and "TenantId" stay as they are. A name is
 * masked only when an alipay field appears in the same text.
 */
package com.garberex.common.debug

import org.junit.Assert.assertEquals
import org.junit.Test

class SensitiveDataMaskerTest {
    @Test fun credentialsAreMaskedByWholeKeyOnly() {
        assertEquals("{\"token\":\"******\",\"monkey\":\"x\"}", maskSensitiveData("{\"token\":\"abc\",\"monkey\":\"x\"}"))
        assertEquals("a?phone=******&monkey=1", maskSensitiveData("a?phone=138&monkey=1"))
        assertEquals("Token: ******\nTenantId: 1", maskSensitiveData("Token: abc\nTenantId: 1"))
    }

    @Test fun ownerNamesAreMaskedOnlyBesideAPaymentAccount() {
        assertEquals("{\"name\":\"小鹿\"}", maskSensitiveData("{\"name\":\"小鹿\"}"))
        assertEquals("{\"alipay\":\"******\",\"name\":\"******\"}", maskSensitiveData("{\"alipay\":\"a@b.c\",\"name\":\"小鹿\"}"))
    }
}
