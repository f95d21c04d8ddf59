/*
 * Declares an empty class with no members or behaviour.
 */
package com.prividor.common.notice

class PublishNoticeActivity {
}
