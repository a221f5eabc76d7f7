/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package cn.com.talvonia.servyouzhuhai.activity.certification.peopledetail.bean

class KXRZPeopleDetailBean
