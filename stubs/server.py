#!/usr/bin/env python3
"""Stands in for the servers the app calls, which cannot be reached here: Twitter's REST API 1.1 and its
OAuth 1.0a sign-in (api.twitter.com), the picture hosts the link providers build URLs for, the Vine stream
proxy (api.photoapp.example) and api.genderize.io. It answers from data.json and keeps the changes made by
requests (favorites, retweets, deleted tweets, follows, saved searches) until it stops.

TLS on 127.0.0.1:443 and plain HTTP on 127.0.0.1:80, both answering every host of the hosts file beside it;
the Host header tells the hosts apart. Signatures are not checked: every request acts as the signed-in
user of data.json. Started and stopped by stub-server."""
import json, math, os, re, ssl, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, unquote, urlencode, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
COLOURS = ('yellow', 'green', 'blue', 'red')
SIZES = {'thumb': [150, 150, 'crop'], 'small': [340, 255, 'fit'], 'medium': [600, 450, 'fit'], 'large': [1024, 768, 'fit']}


class ApiError(Exception):
	def __init__(self, status, code, message, body=None):
		super().__init__(message)
		self.status, self.body = status, body or {'errors': [{'code': code, 'message': message}]}


def missing(): return ApiError(400, 25, 'Query parameters are missing.')
def no_status(): return ApiError(404, 144, 'No status found with that ID.')
def no_user(): return ApiError(404, 50, 'User not found.')
def no_page(): return ApiError(404, 34, 'Sorry, that page does not exist.')


def number(params, name, default=None):
	v = params.get(name)
	if v is None or v == '':
		return default
	try:
		return int(v)
	except ValueError:
		raise ApiError(400, 195, 'Missing or invalid url parameter.')


def flag(params, name, default):
	v = params.get(name)
	return default if v is None else v.lower() in ('1', 't', 'true')


def twitter_time(t=None):
	return time.strftime('%a %b %d %H:%M:%S +0000 %Y', time.gmtime(t))


class Twitter:
	def __init__(self, data):
		self.me = data['me']
		self.users = {u['id']: u for u in data['users']}
		self.follows = {u: [int(i) for i in data['follows'].get(str(u), [])] for u in self.users}
		self.tweets = {t['id']: dict(t) for t in data['tweets']}
		self.favorites = {u: [int(i) for i in data['favorites'].get(str(u), [])] for u in self.users}
		self.lists = {l['id']: l for l in data['lists']}
		self.searches = {u: [dict(s, name=s['query']) for s in data['saved_searches'].get(str(u), [])] for u in self.users}
		self.places = data['trend_places']
		self.trends = data['trends']
		self.tokens = {}  # request token -> [secret, callback, verifier]
		self.next_id = max(self.tweets) + 1
		self.lock = threading.Lock()
		for t in self.tweets.values():
			if t.get('retweet_of'):
				self.copy_original(t)

	def copy_original(self, t):
		"""A retweet carries its original's text (after "RT @name: "), language, links and pictures."""
		o = self.tweets[t['retweet_of']]
		t.update(text='RT @%s: %s' % (self.users[o['user']]['screen_name'], o['text']), lang=o.get('lang'),
			urls=o.get('urls', []), media=o.get('media', []))

	# --- JSON shapes
	def user_json(self, uid, status=True):
		u = dict(self.users[uid])
		me = self.me['user']
		own = [t for t in self.tweets.values() if t['user'] == uid]
		u.update(id_str=str(uid), protected=False, followers_count=sum(uid in f for f in self.follows.values()),
			friends_count=len(self.follows[uid]), favourites_count=len(self.favorites[uid]), statuses_count=len(own),
			listed_count=sum(uid in l['members'] for l in self.lists.values()), following=uid in self.follows[me],
			follow_request_sent=False, notifications=False, geo_enabled=True, verified=u.get('verified', False),
			profile_image_url_https=u['profile_image_url'].replace('http:', 'https:', 1), default_profile_image=False)
		if status and own:
			u['status'] = self.tweet_json(max(own, key=lambda t: t['id']), user=False)
		return u

	def entities(self, t):
		text = t['text']
		e = {'hashtags': [{'text': m.group(1), 'indices': [m.start(), m.end()]} for m in re.finditer(r'#(\w+)', text)],
			'symbols': [], 'user_mentions': [], 'urls': []}
		names = {u['screen_name'].lower(): u for u in self.users.values()}
		for m in re.finditer(r'@(\w+)', text):
			u = names.get(m.group(1).lower())
			if u:
				e['user_mentions'].append({'screen_name': u['screen_name'], 'name': u['name'], 'id': u['id'],
					'id_str': str(u['id']), 'indices': [m.start(), m.end()]})
		for u in t.get('urls', []):
			i = text.find(u['url'])
			e['urls'].append(dict(u, display_url=re.sub(r'^https?://(www\.)?', '', u['expanded_url']),
				indices=[i, i + len(u['url'])]))
		if t.get('media'):
			owner = self.tweets.get(t.get('retweet_of'), t)
			e['media'] = []
			for n, m in enumerate(t['media']):
				i, mid = text.find(m['url']), owner['id'] * 10 + n
				e['media'].append(dict(m, id=mid, id_str=str(mid), type='photo', indices=[i, i + len(m['url'])],
					media_url_https=m['media_url'].replace('http:', 'https:', 1), display_url='pic.twitter.com/' + m['url'][13:],
					expanded_url='https://twitter.com/%s/status/%d/photo/%d' % (self.users[owner['user']]['screen_name'], owner['id'], n + 1),
					sizes={k: {'w': v[0], 'h': v[1], 'resize': v[2]} for k, v in SIZES.items()}))
		return e

	def my_retweet(self, tid):
		return next((t for t in self.tweets.values() if t.get('retweet_of') == tid and t['user'] == self.me['user']), None)

	def tweet_json(self, t, user=True, params={}):
		me, tid = self.me['user'], t['id']
		retweets, favorites = self.counts(tid)
		reply = self.tweets.get(t.get('in_reply_to_status_id'))
		j = {'created_at': t['created_at'], 'id': tid, 'id_str': str(tid), 'text': t['text'], 'source': 'web',
			'truncated': False, 'lang': t.get('lang'), 'place': None, 'contributors': None, 'possibly_sensitive': False,
			'in_reply_to_status_id': reply and reply['id'], 'in_reply_to_status_id_str': reply and str(reply['id']),
			'in_reply_to_user_id': reply and reply['user'], 'in_reply_to_user_id_str': reply and str(reply['user']),
			'in_reply_to_screen_name': reply and self.users[reply['user']]['screen_name'],
			'geo': t.get('geo') and {'type': 'Point', 'coordinates': t['geo']},
			'coordinates': t.get('geo') and {'type': 'Point', 'coordinates': t['geo'][::-1]},
			'retweet_count': retweets, 'favorite_count': favorites,
			'favorited': tid in self.favorites[me], 'retweeted': self.my_retweet(tid) is not None}
		if flag(params, 'include_entities', True):
			j['entities'] = self.entities(t)
		if user:
			j['user'] = {'id': t['user'], 'id_str': str(t['user'])} if flag(params, 'trim_user', False) else self.user_json(t['user'], False)
		if t.get('retweet_of'):
			j['retweeted_status'] = self.tweet_json(self.tweets[t['retweet_of']], user, params)
			j.update((k, j['retweeted_status'][k]) for k in ('retweet_count', 'favorite_count', 'favorited', 'retweeted'))
		if flag(params, 'include_my_retweet', False) and self.my_retweet(tid):
			r = self.my_retweet(tid)['id']
			j['current_user_retweet'] = {'id': r, 'id_str': str(r)}
		return j

	def page(self, tweets, params, default=20, most=200):
		since, top = number(params, 'since_id', 0), number(params, 'max_id')
		count = max(1, min(number(params, 'count', default), most))
		tweets = [t for t in tweets if t['id'] > since and (top is None or t['id'] <= top)]
		if not flag(params, 'include_rts', True):
			tweets = [t for t in tweets if not t.get('retweet_of')]
		if flag(params, 'exclude_replies', False):
			tweets = [t for t in tweets if not t.get('in_reply_to_status_id')]
		tweets.sort(key=lambda t: t['id'], reverse=True)
		return tweets[:count]

	def timeline(self, tweets, params, default=20):
		return [self.tweet_json(t, params=params) for t in self.page(tweets, params, default)]

	# --- lookups
	def user(self, params, id_key='user_id', name_key='screen_name', default=None):
		if params.get(id_key):
			uid = number(params, id_key)
		elif params.get(name_key):
			uid = next((u['id'] for u in self.users.values() if u['screen_name'].lower() == params[name_key].lower()), None)
		elif default is not None:
			return default
		else:
			raise missing()
		if uid not in self.users:
			raise no_user()
		return uid

	def tweet(self, params, key='id'):
		if not params.get(key):
			raise missing()
		t = self.tweets.get(number(params, key))
		if t is None:
			raise no_status()
		return t

	def the_list(self, params):
		if params.get('list_id'):
			l = self.lists.get(number(params, 'list_id'))
		elif params.get('slug'):
			owner = self.user(params, 'owner_id', 'owner_screen_name')
			l = next((l for l in self.lists.values() if l['slug'] == params['slug'] and l['owner'] == owner), None)
		else:
			raise missing()
		if l is None:
			raise no_page()
		return l

	def list_json(self, l):
		return {'id': l['id'], 'id_str': str(l['id']), 'slug': l['slug'], 'name': l['name'], 'mode': l['mode'],
			'full_name': '@%s/%s' % (self.users[l['owner']]['screen_name'], l['slug']), 'description': l['description'],
			'uri': '/%s/lists/%s' % (self.users[l['owner']]['screen_name'], l['slug']), 'member_count': len(l['members']),
			'subscriber_count': 0, 'following': False, 'created_at': l['created_at'], 'user': self.user_json(l['owner'], False)}

	def ids(self, ids, params):
		cursor = number(params, 'cursor', -1)
		start, count = (cursor if cursor > 0 else -cursor - 1), max(1, min(number(params, 'count', 5000), 5000))
		nxt = start + count if start + count < len(ids) else 0
		prev = -max(start - count, 0) - 1 if start > 0 else 0
		page = ids[start:start + count]
		return {'ids': [str(i) for i in page] if flag(params, 'stringify_ids', False) else page,
			'next_cursor': nxt, 'next_cursor_str': str(nxt), 'previous_cursor': prev, 'previous_cursor_str': str(prev)}

	def search(self, params):
		if not params.get('q'):
			raise missing()
		clauses, rts, joined = [], True, False
		for w in params['q'].split():
			if w.lower() == 'exclude:retweets':
				rts = False
			elif w == 'OR':
				joined = bool(clauses)
			elif joined:
				clauses[-1].append(w.lower())
				joined = False
			else:
				clauses.append([w.lower()])
		geo = None
		if params.get('geocode'):
			m = re.match(r'^(-?[\d.]+),(-?[\d.]+),([\d.]+)(km|mi)$', params['geocode'])
			if not m:
				raise ApiError(400, 195, 'Missing or invalid url parameter.')
			geo = (float(m.group(1)), float(m.group(2)), float(m.group(3)) * (1.609344 if m.group(4) == 'mi' else 1))
		found = []
		for t in self.tweets.values():
			if not rts and t.get('retweet_of'):
				continue
			e, name = self.entities(t), self.users[t['user']]['screen_name'].lower()
			hay = ' '.join([t['text']] + [u['expanded_url'] + ' ' + u['display_url'] for u in e['urls'] + e.get('media', [])]).lower()
			if not all(any(w[5:] == name if w.startswith('from:') else w in hay for w in c) for c in clauses):
				continue
			if geo and not (t.get('geo') and distance(t['geo'], geo[:2]) <= geo[2]):
				continue
			if params.get('lang') and t.get('lang') != params['lang']:
				continue
			found.append(t)
		if params.get('result_type') == 'popular':
			found = sorted(self.page([t for t in found if self.engagement(t)], params, 15, 100), key=self.engagement, reverse=True)
		else:
			found = self.page(found, params, 15, 100)
		statuses = [self.tweet_json(t, params=params) for t in found]
		top = max([t['id'] for t in found] or [0])
		meta = {'completed_in': 0.01, 'max_id': top, 'max_id_str': str(top), 'since_id': number(params, 'since_id', 0),
			'since_id_str': str(number(params, 'since_id', 0)), 'query': quote(params['q']), 'count': len(found),
			'refresh_url': '?' + urlencode({'since_id': top, 'q': params['q'], 'include_entities': 1})}
		if found and len(found) == max(1, min(number(params, 'count', 15), 100)):
			meta['next_results'] = '?' + urlencode({'max_id': min(t['id'] for t in found) - 1, 'q': params['q'],
				'count': len(found), 'include_entities': 1})
		return {'statuses': statuses, 'search_metadata': meta}

	def counts(self, tid):
		"""How often the tweet was retweeted and favorited."""
		return sum(o.get('retweet_of') == tid for o in self.tweets.values()), sum(tid in f for f in self.favorites.values())

	def engagement(self, t):
		return sum(self.counts(t['id']))

	# --- endpoints
	def answer(self, method, path, params, auth):
		me = self.me['user']
		if path.startswith('/oauth/'):
			return self.oauth(method, path[7:], params, auth)
		m = re.match(r'^/1\.1/(.+)\.json$', path)
		if not m:
			raise no_page()
		route = m.group(1)
		post = route.split('/')[-1] in ('create', 'destroy') or re.match(r'^(statuses|saved_searches)/(retweet|destroy)/', route)
		if post and method != 'POST':
			raise ApiError(403, 86, 'This method requires a POST.')
		m = re.match(r'^(statuses/retweet|statuses/destroy|saved_searches/destroy)/(\d+)$', route)
		if m:
			route, params = m.group(1), dict(params, id=m.group(2))
		if route == 'statuses/home_timeline':
			return self.timeline([t for t in self.tweets.values() if t['user'] in self.follows[me] + [me]], params)
		if route == 'statuses/user_timeline':
			uid = self.user(params, default=me)
			return self.timeline([t for t in self.tweets.values() if t['user'] == uid], params)
		if route == 'lists/statuses':
			l = self.the_list(params)
			return self.timeline([t for t in self.tweets.values() if t['user'] in l['members']], params)
		if route == 'lists/list':
			uid = self.user(params, default=me)
			return [self.list_json(l) for l in self.lists.values() if l['owner'] == uid]
		if route == 'favorites/list':
			favs = self.favorites[self.user(params, default=me)]
			return self.timeline([self.tweets[i] for i in favs if i in self.tweets], params)
		if route == 'favorites/create':
			t = self.tweet(params)
			if t['id'] in self.favorites[me]:
				raise ApiError(403, 139, 'You have already favorited this status.')
			self.favorites[me].insert(0, t['id'])
			return self.tweet_json(t, params=params)
		if route == 'favorites/destroy':
			t = self.tweet(params)
			if t['id'] not in self.favorites[me]:
				raise no_status()
			self.favorites[me].remove(t['id'])
			return self.tweet_json(t, params=params)
		if route == 'statuses/retweet':
			t = self.tweet(params)
			t = self.tweets.get(t.get('retweet_of'), t)
			if self.my_retweet(t['id']):
				raise ApiError(403, 327, 'You have already retweeted this Tweet.')
			self.next_id += 1
			new = {'id': self.next_id - 1, 'user': me, 'created_at': twitter_time(), 'retweet_of': t['id']}
			self.copy_original(new)
			self.tweets[new['id']] = new
			return self.tweet_json(new, params=params)
		if route == 'statuses/show':
			return self.tweet_json(self.tweet(params), params=params)
		if route == 'statuses/destroy':
			t = self.tweet(params)
			if t['user'] != me:
				raise ApiError(403, 183, 'You may not delete another user\'s status.')
			answer = self.tweet_json(t, params=params)
			for o in [o for o in self.tweets.values() if o['id'] == t['id'] or o.get('retweet_of') == t['id']]:
				del self.tweets[o['id']]
			return answer
		if route in ('friendships/create', 'friendships/destroy'):
			uid = self.user(params)
			if route.endswith('create') and uid == me:
				raise ApiError(403, 158, 'You can\'t follow yourself.')
			if uid in self.follows[me]:
				self.follows[me].remove(uid)
			if route.endswith('create'):
				self.follows[me].insert(0, uid)
			return self.user_json(uid)
		if route == 'friendships/show':
			src = self.user(params, 'source_id', 'source_screen_name', me)
			dst = self.user(params, 'target_id', 'target_screen_name')
			side = lambda a, b: {'id': a, 'id_str': str(a), 'screen_name': self.users[a]['screen_name'],
				'following': b in self.follows[a], 'followed_by': a in self.follows[b]}
			return {'relationship': {'source': dict(side(src, dst), can_dm=dst in self.follows[src] and src in self.follows[dst],
				blocking=None, marked_spam=None, all_replies=None, want_retweets=None, notifications_enabled=None),
				'target': side(dst, src)}}
		if route == 'friends/ids':
			return self.ids(self.follows[self.user(params, default=me)], params)
		if route == 'followers/ids':
			uid = self.user(params, default=me)
			return self.ids([u for u in self.users if uid in self.follows[u]], params)
		if route == 'users/lookup':
			if not (params.get('user_id') or params.get('screen_name')):
				raise missing()
			wanted = [w.strip().lower() for w in (params.get('user_id', '') + ',' + params.get('screen_name', '')).split(',') if w.strip()]
			found = [u for u in self.users.values() if str(u['id']) in wanted or u['screen_name'].lower() in wanted][:100]
			if not found:
				raise ApiError(404, 17, 'No user matches for specified terms.')
			return [self.user_json(u['id']) for u in found]
		if route == 'users/show':
			return self.user_json(self.user(params))
		if route == 'saved_searches/list':
			return self.searches[me]
		if route == 'saved_searches/create':
			if not params.get('query'):
				raise missing()
			if any(s['query'] == params['query'] for s in self.searches[me]):
				raise ApiError(403, 172, 'You have already saved this search.')
			ids = [s['id'] for l in self.searches.values() for s in l] + [400]
			s = {'id': max(ids) + 1, 'query': params['query'], 'name': params['query'], 'created_at': twitter_time()}
			self.searches[me].append(s)
			return s
		if route == 'saved_searches/destroy':
			s = next((s for s in self.searches[me] if s['id'] == number(params, 'id')), None)
			if s is None:
				raise no_page()
			self.searches[me].remove(s)
			return s
		if route == 'search/tweets':
			return self.search(params)
		if route == 'trends/closest':
			lat, lng = float(params.get('lat') or 0), float(params.get('long') or 0)
			p = min(self.places, key=lambda p: distance((p['lat'], p['long']), (lat, lng)))
			return [{'name': p['name'], 'woeid': p['woeid'], 'country': p['country'], 'countryCode': p['countryCode'],
				'parentid': p['parentid'], 'placeType': {'code': 7, 'name': 'Town'},
				'url': 'http://where.yahooapis.com/v1/place/%d' % p['woeid']}]
		if route == 'trends/place':
			woeid = number(params, 'id')
			if woeid is None:
				raise missing()
			p = next((p for p in self.places if p['woeid'] == woeid), None)
			if p is None:
				raise no_page()
			names = [n for n in self.trends.get(str(woeid), []) if not (params.get('exclude') == 'hashtags' and n.startswith('#'))]
			now = twitter_time()
			return [{'as_of': now, 'created_at': now, 'locations': [{'name': p['name'], 'woeid': woeid}],
				'trends': [{'name': n, 'query': quote(n), 'url': 'http://twitter.com/search?q=' + quote(n),
					'promoted_content': None, 'events': None} for n in names]}]
		raise no_page()

	def oauth(self, method, step, params, auth):
		"""Sign-in stand-in: hands out tokens for the signed-in user of data.json; checks no signatures."""
		params = dict(auth, **params)
		if step == 'request_token':
			token = 'req%d' % (len(self.tokens) + 1)
			self.tokens[token] = ['reqsecret' + token[3:], params.get('oauth_callback', 'oob'), 'verifier' + token[3:]]
			return 'form', {'oauth_token': token, 'oauth_token_secret': self.tokens[token][0], 'oauth_callback_confirmed': 'true'}
		if step == 'authorize':
			token = params.get('oauth_token')
			if token not in self.tokens:
				raise ApiError(401, 89, 'Invalid or expired token.')
			_, callback, verifier = self.tokens[token]
			if method != 'POST':
				return 'html', ('<html><body><p>Authorize the app to use your account @%s?</p><form method="post">'
					'<input type="hidden" name="oauth_token" value="%s"><input type="submit" value="Authorize app"></form>'
					'</body></html>') % (self.users[self.me['user']]['screen_name'], token)
			if callback == 'oob':
				return 'html', '<html><body><code>%s</code></body></html>' % verifier
			return 'redirect', callback + ('&' if '?' in callback else '?') + urlencode({'oauth_token': token, 'oauth_verifier': verifier})
		if step == 'access_token':
			given = self.tokens.get(params.get('oauth_token'))
			if params.get('oauth_verifier') and (not given or given[2] != params['oauth_verifier']):
				raise ApiError(401, 89, 'Invalid or expired token.')
			me = self.users[self.me['user']]
			return 'form', {'oauth_token': self.me['oauth_token'], 'oauth_token_secret': self.me['oauth_token_secret'],
				'user_id': str(me['id']), 'screen_name': me['screen_name']}
		raise no_page()


def distance(a, b):
	"""Great-circle distance in km between two (lat, long) points."""
	la1, lo1, la2, lo2 = map(math.radians, (a[0], a[1], b[0], b[1]))
	h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
	return 12742 * math.asin(math.sqrt(h))


def read(name):
	with open(os.path.join(HERE, name), 'rb') as f:
		return f.read()


with open(os.path.join(HERE, 'data.json')) as f:
	DATA = json.load(f)
TWITTER = Twitter(DATA)
with open(os.path.join(HERE, 'hosts')) as f:
	HOSTS = {h for line in f if not line.startswith('#') for h in line.split()[1:]}


class Handler(BaseHTTPRequestHandler):
	protocol_version = 'HTTP/1.1'

	def do_GET(self):
		url = urlsplit(self.path)
		host = (self.headers.get('Host') or '').split(':')[0].lower()
		params = dict(parse_qsl(url.query, keep_blank_values=True))
		body = self.body()
		if body and 'urlencoded' in (self.headers.get('Content-Type') or 'urlencoded'):
			params.update(parse_qsl(body.decode(), keep_blank_values=True))
		try:
			status, kind, value = 200, *self.answer(host, unquote(url.path), url.query, params)
		except ApiError as e:
			status, kind, value = e.status, 'json', e.body
		headers = {}
		if kind == 'json':
			kind, value = 'application/json;charset=utf-8', json.dumps(value).encode()
		elif kind == 'form':
			kind, value = 'text/plain;charset=utf-8', urlencode(value).encode()
		elif kind == 'html':
			kind, value = 'text/html;charset=utf-8', value.encode()
		elif kind == 'redirect':
			status, headers['Location'], kind, value = 302, value, 'text/plain', b''
		self.send_response(status)
		for k, v in dict(headers, **{'Content-Type': kind, 'Content-Length': str(len(value))}).items():
			self.send_header(k, v)
		self.end_headers()
		if self.command != 'HEAD':
			self.wfile.write(value)

	do_POST = do_HEAD = do_GET

	def body(self):
		if self.headers.get('Transfer-Encoding', '').lower() == 'chunked':
			out = b''
			while True:
				n = int(self.rfile.readline().split(b';')[0], 16)
				out += self.rfile.read(n)
				self.rfile.readline()
				if n == 0:
					return out
		return self.rfile.read(int(self.headers.get('Content-Length') or 0))

	def answer(self, host, path, query, params):
		if host == 'api.twitter.com':
			auth = {k: unquote(v) for k, v in re.findall(r'(\w+)="([^"]*)"', self.headers.get('Authorization') or '')}
			with TWITTER.lock:
				value = TWITTER.answer(self.command, path, params, auth)
			return value if isinstance(value, tuple) else ('json', value)
		if host == 'api.genderize.io':
			if not params.get('name'):
				raise ApiError(422, 0, '', {'error': 'Missing \'name\' parameter'})
			g = DATA['genders'].get(params['name'].lower(), {'gender': None, 'probability': 0.0, 'count': 0})
			return 'json', dict(g, name=params['name'])
		if host == 'api.photoapp.example':
			# No video files here: the Vine stream answers 404, which the player reports through onError.
			raise no_page()
		if host not in HOSTS:
			raise no_page()
		if 'gif' in path.lower():
			return 'image/gif', read('pictures/animated.gif')
		where = (path + '?' + query).lower()
		return 'image/png', read('pictures/%s.png' % next((c for c in COLOURS if c in where), 'grey'))


def main():
	cert, key = os.path.join(HERE, 'cert.pem'), os.path.join(HERE, 'key.pem')
	for port, tls in ((443, True), (80, False)):
		server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
		if tls:
			context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
			context.load_cert_chain(cert, key)
			server.socket = context.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
		threading.Thread(target=server.serve_forever, daemon=True).start()
	threading.Event().wait()


if __name__ == '__main__':
	main()
