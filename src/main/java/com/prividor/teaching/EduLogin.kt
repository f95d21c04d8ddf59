package com.prividor.teaching

import com.prividor.skiprope.bean.SkippingLogin

/** The edu H5 page takes the same login payload as the skiprope and exam pages. */
typealias EduLogin = SkippingLogin
